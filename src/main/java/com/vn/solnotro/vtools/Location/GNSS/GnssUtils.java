package com.vn.solnotro.vtools.Location.GNSS;

import android.location.GnssStatus;
import android.os.Build;

public class GnssUtils {

    //region GnssStatus Constellation Type
    /*
    • Constellation Type
    The predefined GNSS constellation types that can be returned by getConstellationType().
    Expect new ones to be added in future releases depending on the GNSS Constellations that are in use at that time.

        GnssStatus.CONSTELLATION_GPS = 1
        Represents Global Positioning System (GPS).

        GnssStatus.CONSTELLATION_SBAS = 2
        Represents Satellite-Based Augmentation System (SBAS) is a system that supports wide-area or regional augmentation through the use of additional satellite-broadcast messages. Common SBAS systems are EGNOS, WAAS, MSAS, GAGAN.

        GnssStatus.CONSTELLATION_GLONASS = 3
        Represents Global Navigation Satellite System (GLONASS).

        GnssStatus.CONSTELLATION_QZSS = 4
        Represents Quasi-Zenith Satellite System (QZSS).

        GnssStatus.CONSTELLATION_BEIDOU = 5
        Represents BeiDou.

        GnssStatus.CONSTELLATION_GALILEO = 6
        Represents Galileo - the European GNSS)

        GnssStatus.CONSTELLATION_UNKNOWN = 0
        The the constellation type is unknown.
    */
    //endregion

    public static GnssType getGnssConstellationType(int id) {
        // SBAS and any constellation not listed have no enum value and fall to UNKNOWN.
        switch (id) {
            case GnssStatus.CONSTELLATION_GPS:
                return GnssType.NAVSTAR;
            case GnssStatus.CONSTELLATION_GLONASS:
                return GnssType.GLONASS;
            case GnssStatus.CONSTELLATION_QZSS:
                return GnssType.QZSS;
            case GnssStatus.CONSTELLATION_BEIDOU:
                return GnssType.BEIDOU;
            case GnssStatus.CONSTELLATION_GALILEO:
                return GnssType.GALILEO;
            default:
                return GnssType.UNKNOWN;
        }
    }

    /**
     * Maps a raw satellite id by fixed numeric range. The ranges do not overlap, so their order
     * does not matter. Ids in gaps fall to UNKNOWN, for example 70 gives GLONASS but 33 or 250
     * gives UNKNOWN.
     */
    public static GnssType getGnssType(int svid) {
        if(svid >= 65 && svid <= 96) return GnssType.GLONASS;
        if(svid >= 193 && svid <= 200) return GnssType.QZSS;
        if(svid >= 201 && svid <= 235) return GnssType.BEIDOU;
        if(svid >= 301 && svid <= 330) return GnssType.GALILEO;
        if(svid >= 1 && svid <= 32) return GnssType.NAVSTAR;
        return GnssType.UNKNOWN;
    }

    public static boolean isGnssStatusListenerSupported() {
        // GnssStatus callbacks need API 24. Below that, the deprecated GpsStatus listener is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;// >= 24
    }
}
