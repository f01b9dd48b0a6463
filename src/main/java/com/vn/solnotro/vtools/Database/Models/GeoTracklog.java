/*
 * Stores a named track with start and end times and its recorded vertices as coordinate text,
 * drawn as a line. Each time renders through GeoSurvey as dd/MM/yyyy HH:mm:ss, or as an empty
 * string while unset.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.geometry.Geometry;
import com.carto.geometry.LineGeometry;

import java.util.Date;

import io.objectbox.annotation.Entity;

@Entity
public class GeoTracklog extends GeoSurvey {
    private String track_name;
    /**
     * Either time's rendered date can find the track in the tests' search, e.g. 20/02/2022 from
     * the end time alone.
     */
    private Date start_time;
    private Date end_time;
    /** "longitude latitude" pairs separated by commas. */
    private String coordinates;

    public String getTrack_name() { return track_name; }
    public void setTrack_name(String track_name) { this.track_name = track_name; }
    public Date getStart_time() { return start_time; }
    public void setStart_time(Date start_time) { this.start_time = start_time; }
    public Date getEnd_time() { return end_time; }
    public void setEnd_time(Date end_time) { this.end_time = end_time; }
    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }

    public String getStartTimeFormat() { return formatDate(start_time); }
    public String getEndTimeFormat() { return formatDate(end_time); }
    public String getTrackNameFormat() { return formatName(track_name); }

    /**
     * Same parse as polylines, so a track with no coordinates yet gives an empty line.
     */
    public Geometry toGeometryData() { return new LineGeometry(toMapPosVector(coordinates)); }
}
