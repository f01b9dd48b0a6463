package com.vn.solnotro.vtools.Database.Models;

import com.carto.core.MapPos;
import com.carto.geometry.Geometry;
import com.carto.geometry.PointGeometry;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class GeoPoint extends GeoSurvey {
    @Id
    private long gid;
    private boolean visible;
    private String point_name;
    private double longitude;
    private double latitude;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getPoint_name() { return point_name; }
    public void setPoint_name(String point_name) { this.point_name = point_name; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public String getPointNameFormat() { return formatName(point_name); }

    public Geometry toGeometryData() { return new PointGeometry(new MapPos(longitude, latitude)); }
}
