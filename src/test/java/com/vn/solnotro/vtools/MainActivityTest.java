/*
 * Drives the whole MainActivity under Robolectric: setup() takes it through create, start and
 * resume, and the controller is kept so a test can pause it. The tests check the opening screen,
 * that typed text filters stored records and that a tapped result moves the map. They also check
 * that startup asks for fine location and shows an error toast while it is missing, and that once
 * it is granted, location updates and GNSS status reach the map focus and the satellite text. The
 * main looper is drained after text changes and simulated updates before the screen is read.
 */
package com.vn.solnotro.vtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.carto.core.MapPos;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.datasources.PersistentCacheTileDataSource;
import com.carto.layers.TileLayer;
import com.carto.ui.MapView;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPolyline;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoTracklog;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoWaypoint;
import com.vn.solnotro.vtools.Database.Models.GeoPolyline;
import com.vn.solnotro.vtools.Database.Models.GeoTracklog;
import com.vn.solnotro.vtools.Database.Models.GeoWaypoint;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Utility.Custom.FabProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start, with its parts joined. Also the start command of the README. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MapView mapView;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        mapView = activity.findViewById(R.id.mapView);
    }

    @After
    public void closeStore() {
        ObjectBoxCustom.get().close();
    }

    @Test
    public void opensWithOsmMapSearchListButtonAndSatelliteText() {
        // The only layer is the base map: its source is a persistent cache wrapping the HTTP
        // source with the standard OpenStreetMap template.
        assertEquals(1, mapView.getLayers().count());
        PersistentCacheTileDataSource cache = (PersistentCacheTileDataSource) ((TileLayer) mapView.getLayers().get(0)).getDataSource();
        assertEquals("https://{s}.tile.openstreetmap.org/{zoom}/{x}/{y}.png",
                ((HTTPTileDataSource) cache.getDataSource()).getBaseURL());
        assertNotNull(activity.findViewById(R.id.edtSearch));
        assertNotNull(activity.findViewById(R.id.txtSatellites));
        assertTrue(activity.findViewById(R.id.fabLocation) instanceof FabProgressView);
        // There is no search text yet, so there are no results; clearing typed text later lists
        // all three records.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvSearch)).getAdapter().getItemCount());
    }

    @Test
    public void typedTextListsMatchesAndTapMovesMap() {
        GeoTracklog tracklog = new GeoTracklog();
        tracklog.setTrack_name("Đồi Chè");
        new ControlGeoTracklog().save(tracklog);
        GeoWaypoint waypoint = new GeoWaypoint();
        waypoint.setWaypoint_name("Cầu Rồng");
        new ControlGeoWaypoint().save(waypoint);
        GeoPolyline polyline = new GeoPolyline();
        polyline.setPolyline_name("Đường Lê Lợi");
        polyline.setCoordinates("10 10, 12 14");
        new ControlGeoPolyline().save(polyline);

        EditText search = activity.findViewById(R.id.edtSearch);
        RecyclerView list = activity.findViewById(R.id.rvSearch);
        // Typed without diacritics, yet it matches "Đường Lê Lợi" and neither of the other names,
        // giving one result.
        search.setText("Duong Le");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.txtObjectName);
        assertEquals("Đường Lê Lợi", name.getText().toString());
        // The expected focus (11, 12) is halfway between 10–12 and 10–14 in the polyline's
        // coordinates.
        list.getChildAt(0).performClick();
        assertEquals(11, mapView.getFocusPos().getX(), 0);
        assertEquals(12, mapView.getFocusPos().getY(), 0);

        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionShowsErrorToast() {
        // Startup asks for ACCESS_FINE_LOCATION; Robolectric leaves it denied, so the latest toast
        // is the location error.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(activity.getString(R.string.location_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionBringsFixesAndSatellitesToTheScreen() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted before the result is delivered with request code 1, so the
        // permission check made when registering passes.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        // Pausing must remove every listener; the fab tap then has to register again, because
        // simulateLocation only reaches registered listeners.
        controller.pause();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        FabProgressView fab = activity.findViewById(R.id.fabLocation);
        fab.performClick();
        // The fab's first child is its progress ring, which is expected to be visible while
        // locating.
        assertEquals(View.VISIBLE, fab.getChildAt(0).getVisibility());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(105.85);
        fix.setLatitude(21.03);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        MapPos focus = mapView.getFocusPos();
        assertEquals(105.85, focus.getX(), 0);
        assertEquals(21.03, focus.getY(), 0);

        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int svid = 1; svid <= 3; svid++)
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, true, false, 0, false, 0);
        shadowOf(locationManager).simulateGnssStatus(status.build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.satellite_count, 3),
                ((TextView) activity.findViewById(R.id.txtSatellites)).getText().toString());
    }
}
