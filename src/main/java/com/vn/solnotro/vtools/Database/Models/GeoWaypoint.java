/*
 * Stores a named waypoint with an attribute text, the time it was made and one longitude and
 * latitude, drawn as a point. The name and time getters fall back through GeoSurvey to "..." and
 * an empty string.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.core.MapPos;
import com.carto.geometry.Geometry;
import com.carto.geometry.PointGeometry;

import java.util.Date;

import io.objectbox.annotation.Entity;

@Entity
public class GeoWaypoint extends GeoSurvey {
    private String waypoint_name;
    /**
     * The waypoint search in the tests matches this text after folding, e.g. "cotmoc" finds "Cột
     * mốc".
     */
    private String waypoint_attribute;
    private Date created_time;
    private double longitude;
    private double latitude;

    public String getWaypoint_name() { return waypoint_name; }
    public void setWaypoint_name(String waypoint_name) { this.waypoint_name = waypoint_name; }
    public String getWaypoint_attribute() { return waypoint_attribute; }
    public void setWaypoint_attribute(String waypoint_attribute) { this.waypoint_attribute = waypoint_attribute; }
    public Date getCreated_time() { return created_time; }
    public void setCreated_time(Date created_time) { this.created_time = created_time; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public String getCreatedTimeFormat() { return formatDate(created_time); }
    public String getWaypointNameFormat() { return formatName(waypoint_name); }

    /**
     * Longitude is x and latitude y in MapPos; unset coordinates put the point at 0, 0.
     */
    public Geometry toGeometryData() { return new PointGeometry(new MapPos(longitude, latitude)); }
}
