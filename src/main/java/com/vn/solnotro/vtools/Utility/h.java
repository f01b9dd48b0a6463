package com.vn.solnotro.vtools.Utility;

/**
 * Flags raised when a hidden record has been made visible, so that its layer is drawn again.
 */
public class h {
    /** A waypoint was made visible. */
    public static boolean s;
    /** A point was made visible. */
    public static boolean t;
    /** A tracklog was made visible. */
    public static boolean u;
    /** A polyline was made visible. */
    public static boolean v;
    /** A polygon was made visible. */
    public static boolean w;
}
