package com.vn.solnotro.vtools.Database.Models;

import com.carto.geometry.Geometry;
import com.carto.geometry.PolygonGeometry;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class GeoPolygon extends GeoSurvey {
    @Id
    private long gid;
    private boolean visible;
    private String polygon_name;
    /** "longitude latitude" pairs separated by commas. */
    private String coordinates;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getPolygon_name() { return polygon_name; }
    public void setPolygon_name(String polygon_name) { this.polygon_name = polygon_name; }
    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }

    public String getPolygonNameFormat() { return formatName(polygon_name); }

    public Geometry toGeometryData() { return new PolygonGeometry(toMapPosVector(coordinates)); }
}
