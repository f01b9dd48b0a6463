/*
 * Gives every survey record the same ObjectBox id and visibility fields, plus the static helpers
 * its subclasses call.
 */
package com.vn.solnotro.vtools.Database.Models;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.objectbox.annotation.BaseEntity;
import io.objectbox.annotation.Id;

/**
 * Common base of the survey models, so that one list can hold every kind of record: their id and
 * visibility, the formatting shared by their *Format getters and the parsing of their coordinate
 * strings.
 */
@BaseEntity
public abstract class GeoSurvey {
    /**
     * ObjectBox treats 0 as a record not yet stored and assigns the next id on put; in the tests
     * the first three records get 1, 2 and 3.
     */
    @Id
    private long gid;
    private boolean visible;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    /**
     * A date as dd/MM/yyyy HH:mm:ss, or "" where there is no date.
     */
    static String formatDate(Date date) {
        if (date == null) return "";
        // A new formatter is made on every call, and Locale.US keeps the digits ASCII, e.g.
        // 22/02/2022 20:22:22, the text the date searches match.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date);
    }

    /**
     * A name as shown in the search list: "..." where it is null or blank.
     */
    static String formatName(String name) {
        if (name == null || name.trim().isEmpty()) return "...";
        return name;
    }

    /**
     * "longitude latitude" pairs separated by commas, e.g. "105.8 21.0, 105.9 21.1".
     */
    static MapPosVector toMapPosVector(String coordinates) {
        MapPosVector mapPosVector = new MapPosVector();
        if (coordinates == null || coordinates.trim().isEmpty()) return mapPosVector;
        for (String pair : coordinates.split(",")) {
            String[] lonLat = pair.trim().split("\\s+");
            // Only the first two numbers of a pair are read; a pair with one number throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            mapPosVector.add(new MapPos(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])));
        }
        return mapPosVector;
    }
}
