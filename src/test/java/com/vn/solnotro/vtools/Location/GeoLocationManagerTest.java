/*
 * Builds MainActivity, then grants fine location and creates a second GeoLocationManager on it, so
 * the requests seen by Robolectric's ShadowLocationManager come from that manager alone.
 * assertRequest reads back the single request per provider with its interval and minimum distance.
 * The tests vary shared preferences, quickly mode and the service flag before calling start() or
 * restart(). Other tests cover which last known location is chosen, which provider switches reach
 * the activity, and how GnssUtils maps constellations and svids to GnssType.
 */
package com.vn.solnotro.vtools.Location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.preference.PreferenceManager;
import android.view.View;

import com.carto.core.MapPos;
import com.carto.ui.MapView;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Location.GNSS.GnssType;
import com.vn.solnotro.vtools.Location.GNSS.GnssUtils;
import com.vn.solnotro.vtools.MainActivity;
import com.vn.solnotro.vtools.R;
import com.vn.solnotro.vtools.Utility.Custom.FabProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** GeoLocationManager with MainActivity as its listener, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationManagerTest {
    private MainActivity activity;
    private ShadowLocationManager locations;
    private GeoLocationManager manager;

    @Before
    public void start() {
        // started without the permission, so MainActivity's own manager registers nothing
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf(activity.getSystemService(LocationManager.class));
        // With the activity as listener, its reactions (moving the map, showing toasts, restarting
        // its own manager) are what the tests observe.
        manager = new GeoLocationManager(activity, activity);
    }

    @After
    public void closeStore() {
        ObjectBoxCustom.get().close();
    }

    /**
     * Builds a Location that carries only a provider and coordinates; every other field keeps its
     * default.
     */
    private static Location fix(String provider, double longitude, double latitude) {
        Location location = new Location(provider);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /**
     * Exactly one request per provider is expected; the provider name is the failure message, so a
     * failed count names the provider.
     */
    private void assertRequest(String provider, long interval, float distance) {
        List<LocationRequest> requests = locations.getLocationRequests(provider);
        assertEquals(provider, 1, requests.size());
        assertEquals(interval, requests.get(0).getIntervalMillis());
        assertEquals(distance, requests.get(0).getMinUpdateDistanceMeters(), 0);
    }

    @Test
    public void startReplaysLastFixAndRegistersProvidersPerPreferences() {
        // commit() writes at once, so start() reads 7 m as the GPS minimum distance; without the
        // key, the other test sees 0.5 m.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putFloat("KEY_PREFERENCES_GPS_FILTER", 7f).commit();
        Location last = fix(LocationManager.GPS_PROVIDER, 105, 21);
        // start() is expected to replay this last known location: the map moves to longitude 105,
        // and the same Location object is relabelled with the passive provider.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        FabProgressView fab = activity.findViewById(R.id.fabLocation);
        // Set before start() so that start() can show the ring, which is the fab's first child,
        // and stop() can hide it.
        manager.setFabLocation(fab);
        View ring = fab.getChildAt(0);

        manager.start();
        MapPos focus = ((MapView) activity.findViewById(R.id.mapView)).getFocusPos();
        assertEquals(105, focus.getX(), 0);
        assertEquals(LocationManager.PASSIVE_PROVIDER, last.getProvider());
        assertRequest(LocationManager.GPS_PROVIDER, 1000, 7f);
        // Network is expected at 3000 ms and 3 m, and passive at 5 m.
        assertRequest(LocationManager.NETWORK_PROVIDER, 3000, 3f);
        // the framework makes every passive request's interval passive, so only the distance shows
        assertEquals(5f, locations.getLocationRequests(LocationManager.PASSIVE_PROVIDER).get(0).getMinUpdateDistanceMeters(), 0);
        assertEquals(View.VISIBLE, ring.getVisibility());

        manager.stop();
        // stop() must unregister the manager from every provider.
        assertFalse(locations.getLocationUpdateListeners().contains(manager));
        assertEquals(View.GONE, ring.getVisibility());
    }

    @Test
    public void quicklyServiceAndGpsOnlyModes() {
        // Quickly mode drops GPS to interval 0 and distance 0, while network keeps 3000 ms and 3
        // m.
        manager.setQuicklyMode(true);
        manager.start();
        assertRequest(LocationManager.GPS_PROVIDER, 0, 0f);
        assertRequest(LocationManager.NETWORK_PROVIDER, 3000, 3f);
        manager.stop();

        // With the third argument true, only GPS is requested, at 1000 ms and 0.5 m, and network
        // is not requested at all.
        GeoLocationManager service = new GeoLocationManager(activity, activity, true);
        service.start();
        assertRequest(LocationManager.GPS_PROVIDER, 1000, 0.5f);
        assertTrue(locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        service.stop();

        // With this key false, restart() is expected to request GPS at 1000 ms and 0.5 m and no
        // passive updates.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("KEY_PREFERENCES_SHOW_USING_AGPS", false).commit();
        manager.setQuicklyMode(false);
        manager.restart();
        assertEquals(1, locations.getLocationUpdateListeners().size());
        assertRequest(LocationManager.GPS_PROVIDER, 1000, 0.5f);
        assertTrue(locations.getLocationRequests(LocationManager.PASSIVE_PROVIDER).isEmpty());
    }

    @Test
    public void lastKnownLocationPrefersGpsAndNeedsGpsOn() {
        // Trace: with nothing stored the result is null; a network location while network is off
        // still gives null; with network on it gives longitude 1; a GPS location then wins with 3;
        // turning GPS off gives null even though network still has a location.
        assertNull(manager.getLastKnowLocation());
        Location network = fix(LocationManager.NETWORK_PROVIDER, 1, 2);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        assertNull(manager.getLastKnowLocation());
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(1, manager.getLastKnowLocation().getLongitude(), 0);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 3, 4));
        assertEquals(3, manager.getLastKnowLocation().getLongitude(), 0);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertNull(manager.getLastKnowLocation());

        Location live = fix(LocationManager.GPS_PROVIDER, 5, 6);
        // onLocationChanged keeps the newest location as getLastLocation.
        manager.onLocationChanged(live);
        assertSame(live, manager.getLastLocation());
        // Without the permission, getLastKnowLocation is expected to give null rather than throw.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(manager.getLastKnowLocation());
    }

    @Test
    public void onlyGpsSwitchingReachesTheListener() {
        // Clears the toast MainActivity showed at startup, so only toasts from the calls below
        // count.
        ShadowToast.reset();
        // Network switches are expected to be ignored, with no toast and no registration; turning
        // GPS off shows location_disabled.
        manager.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
        assertNull(ShadowToast.getTextOfLatestToast());
        manager.onProviderDisabled(LocationManager.GPS_PROVIDER);
        assertEquals(activity.getString(R.string.location_disabled), ShadowToast.getTextOfLatestToast());

        // No listener is registered yet, so a registration after GPS is enabled can only come from
        // the activity reacting to it.
        manager.onProviderEnabled(LocationManager.NETWORK_PROVIDER);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        manager.onProviderEnabled(LocationManager.GPS_PROVIDER); // MainActivity restarts its manager
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void extraCommandReachesGps() {
        // The test expects the GPS provider to accept the aiding-data delete command and return
        // true.
        assertTrue(manager.sendExtraCommand(GeoLocationManager.CMD_DELETE_AIDING_DATA));
    }

    @Test
    public void gnssConstellationsAndSvidRangesMap() {
        assertTrue(GnssUtils.isGnssStatusListenerSupported());
        assertEquals(GnssType.NAVSTAR, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_GPS));
        assertEquals(GnssType.GLONASS, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_GLONASS));
        assertEquals(GnssType.QZSS, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_QZSS));
        assertEquals(GnssType.BEIDOU, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_BEIDOU));
        assertEquals(GnssType.GALILEO, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_GALILEO));
        // SBAS is expected to map to UNKNOWN.
        assertEquals(GnssType.UNKNOWN, GnssUtils.getGnssConstellationType(GnssStatus.CONSTELLATION_SBAS));

        // Each range edge is paired with the value just outside it: GPS 1–32, GLONASS 65–96, QZSS
        // 193–200, BeiDou 201–235 and Galileo 301–330, while 0, 33, 64, 97, 192, 236, 300 and 331
        // give UNKNOWN.
        int[] svids = {0, 1, 32, 33, 64, 65, 96, 97, 192, 193, 200, 201, 235, 236, 300, 301, 330, 331};
        GnssType[] types = {GnssType.UNKNOWN, GnssType.NAVSTAR, GnssType.NAVSTAR, GnssType.UNKNOWN,
                GnssType.UNKNOWN, GnssType.GLONASS, GnssType.GLONASS, GnssType.UNKNOWN,
                GnssType.UNKNOWN, GnssType.QZSS, GnssType.QZSS, GnssType.BEIDOU, GnssType.BEIDOU,
                GnssType.UNKNOWN, GnssType.UNKNOWN, GnssType.GALILEO, GnssType.GALILEO, GnssType.UNKNOWN};
        for (int i = 0; i < svids.length; i++)
            assertEquals("svid " + svids[i], types[i], GnssUtils.getGnssType(svids[i]));
    }
}
