/*
 * Stores a named point as a separate longitude and latitude and turns them into a map point
 * geometry on demand, with its id, visibility and name fallback coming from GeoSurvey.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.core.MapPos;
import com.carto.geometry.Geometry;
import com.carto.geometry.PointGeometry;

import io.objectbox.annotation.Entity;

@Entity
public class GeoPoint extends GeoSurvey {
    private String point_name;
    private double longitude;
    private double latitude;

    public String getPoint_name() { return point_name; }
    public void setPoint_name(String point_name) { this.point_name = point_name; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public String getPointNameFormat() { return formatName(point_name); }

    /**
     * MapPos takes x first, so longitude goes before latitude; a point never given coordinates
     * sits at 0, 0.
     */
    public Geometry toGeometryData() { return new PointGeometry(new MapPos(longitude, latitude)); }
}
