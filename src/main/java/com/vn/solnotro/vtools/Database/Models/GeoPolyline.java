/*
 * Stores a named line with a form text, created and updated dates and its vertices as coordinate
 * text. This class never sets the dates itself; the *Format getters only render them, as an empty
 * string while unset.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.geometry.Geometry;
import com.carto.geometry.LineGeometry;

import java.util.Date;

import io.objectbox.annotation.Entity;

@Entity
public class GeoPolyline extends GeoSurvey {
    private String polyline_name;
    /**
     * Free text that the polyline search in the tests also matches after accent folding, e.g.
     * "ranhgioi" finds "Ranh giới".
     */
    private String polyline_form;
    private Date created_date;
    private Date updated_date;
    /** "longitude latitude" pairs separated by commas. */
    private String coordinates;

    public String getPolyline_name() { return polyline_name; }
    public void setPolyline_name(String polyline_name) { this.polyline_name = polyline_name; }
    public String getPolyline_form() { return polyline_form; }
    public void setPolyline_form(String polyline_form) { this.polyline_form = polyline_form; }
    public Date getCreated_date() { return created_date; }
    public void setCreated_date(Date created_date) { this.created_date = created_date; }
    public Date getUpdated_date() { return updated_date; }
    public void setUpdated_date(Date updated_date) { this.updated_date = updated_date; }
    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }

    public String getCreatedDateFormat() { return formatDate(created_date); }
    public String getUpdatedDateFormat() { return formatDate(updated_date); }
    public String getPolylineNameFormat() { return formatName(polyline_name); }

    /**
     * Pairs are parsed in stored order, so the line runs from the first pair to the last.
     */
    public Geometry toGeometryData() { return new LineGeometry(toMapPosVector(coordinates)); }
}
