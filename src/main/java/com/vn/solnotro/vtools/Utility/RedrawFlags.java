package com.vn.solnotro.vtools.Utility;

/**
 * Flags raised when a hidden record has been made visible, so that its layer is drawn again.
 */
public class RedrawFlags {
    /** A waypoint was made visible. */
    public static boolean waypoints;
    /** A point was made visible. */
    public static boolean points;
    /** A tracklog was made visible. */
    public static boolean tracklogs;
    /** A polyline was made visible. */
    public static boolean polylines;
    /** A polygon was made visible. */
    public static boolean polygons;
}
