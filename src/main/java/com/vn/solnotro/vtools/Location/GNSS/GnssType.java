/*
 * Satellite constellations that GNSS identifiers map to, with UNKNOWN as fallback.
 */
package com.vn.solnotro.vtools.Location.GNSS;

public enum GnssType {
    NAVSTAR,
    GLONASS,
    QZSS,
    BEIDOU,
    GALILEO,
    UNKNOWN
}
