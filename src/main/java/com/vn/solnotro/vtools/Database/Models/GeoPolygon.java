/*
 * Stores a named polygon whose outline is kept as one text field, parsed into map positions by
 * GeoSurvey each time toGeometryData is called.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.geometry.Geometry;
import com.carto.geometry.PolygonGeometry;

import io.objectbox.annotation.Entity;

@Entity
public class GeoPolygon extends GeoSurvey {
    private String polygon_name;
    /** "longitude latitude" pairs separated by commas. */
    private String coordinates;

    public String getPolygon_name() { return polygon_name; }
    public void setPolygon_name(String polygon_name) { this.polygon_name = polygon_name; }
    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }

    public String getPolygonNameFormat() { return formatName(polygon_name); }

    /**
     * Null or blank coordinates give a polygon with no positions; a pair that is not two numbers
     * makes the parse throw.
     */
    public Geometry toGeometryData() { return new PolygonGeometry(toMapPosVector(coordinates)); }
}
