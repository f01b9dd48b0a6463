/*
 * Wires the main screen together. onCreate opens the store, builds the controllers, puts the OSM
 * tile layer on the map and sends every edit of the search box through search into the shared
 * geoSurveys list. It also sets up the location manager and its button. Tapping a result or
 * getting a location fix moves the map focus there, and a granted permission restarts tracking.
 */
package com.vn.solnotro.vtools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carto.core.MapPos;
import com.carto.geometry.Geometry;
import com.carto.ui.MapView;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPolyline;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoTracklog;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoWaypoint;
import com.vn.solnotro.vtools.Database.Models.GeoSurvey;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Database.Views.SearchAdapter;
import com.vn.solnotro.vtools.Layer.Basemap.Osm;
import com.vn.solnotro.vtools.Location.GeoLocationManager;
import com.vn.solnotro.vtools.Utility.Custom.FabProgressView;
import com.vn.solnotro.vtools.Utility.Global;

import java.util.ArrayList;

/**
 * The app's start: the map with the OSM basemap, the search field and its results list, and the
 * location button with the satellite count.
 */
public class MainActivity extends AppCompatActivity
        implements SearchAdapter.SearchAdapterListener, GeoLocationManager.LocationEventListener {

    /**
     * Request code checked in onRequestPermissionsResult to recognise the answer to this
     * activity's location request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private final Global global = new Global();
    /**
     * Refilled in place by search; this same list object is the one handed to the adapter.
     */
    private final ArrayList<GeoSurvey> geoSurveys = new ArrayList<>();
    private MapView mapView;
    private AppCompatTextView txtSatellites;
    private SearchAdapter searchAdapter;
    private ControlGeoTracklog controlGeoTracklog;
    private ControlGeoWaypoint controlGeoWaypoint;
    private ControlGeoPolyline controlGeoPolyline;
    private GeoLocationManager geoLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the basemap is built further down in this method.
        Global.CACHE_FOLDER_PATH = getCacheDir().getAbsolutePath();
        // Opens the store before any controller is created, so each finds it open; an activity
        // recreated while the store is still open reuses it.
        ObjectBoxCustom.init(this);
        new PreferencesManager(this).init();
        controlGeoTracklog = new ControlGeoTracklog();
        controlGeoWaypoint = new ControlGeoWaypoint();
        controlGeoPolyline = new ControlGeoPolyline();

        mapView = findViewById(R.id.mapView);
        mapView.getLayers().add(new Osm().getOsmRasterStandardTileLayer());

        // The adapter and its listener are set up before the first search, because search ends by
        // notifying the adapter.
        searchAdapter = new SearchAdapter(this, geoSurveys);
        searchAdapter.setSearchAdapterListener(this);
        RecyclerView rvSearch = findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
        AppCompatEditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, reruns the whole search against the
                // store.
                search(s.toString());
            }
        });
        // Fills the list once at start with an empty key, which in the controller tests returns
        // every record, highest gid first.
        search("");

        txtSatellites = findViewById(R.id.txtSatellites);
        FabProgressView fabLocation = findViewById(R.id.fabLocation);
        // Created before the click listener and the permission check below, both of which lead to
        // restart calls on it.
        geoLocationManager = new GeoLocationManager(this, this);
        geoLocationManager.setFabLocation(fabLocation);
        fabLocation.setOnClickListener(v -> geoLocationManager.restart());
        // Asks only when fine location is not granted yet; a grant then reaches
        // onRequestPermissionsResult, which restarts the manager.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    /**
     * Folds the text the way the controllers expect (plain ASCII, no whitespace, lower case) and
     * lists the matching tracklogs, waypoints and polylines.
     */
    private void search(String text) {
        // Worked example: "Đồi Chè Mộc Châu" folds to "Doi Che Moc Chau", loses its spaces and is
        // lowercased to "doichemocchau", the key the tracklog search test uses.
        String searchKey = global.toASCII(text).replaceAll("\\s", "").toLowerCase();
        // Cleared first so repeated searches do not pile up; results come grouped as tracklogs,
        // then waypoints, then polylines, each in its controller's own order.
        geoSurveys.clear();
        geoSurveys.addAll(controlGeoTracklog.geoTracklogSearchList(searchKey, global));
        geoSurveys.addAll(controlGeoWaypoint.geoWaypointSearchList(searchKey, global));
        geoSurveys.addAll(controlGeoPolyline.geoPolylineSearchList(searchKey, global));
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        geoLocationManager.start();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, the mirror of onResume, where start comes after
        // super.onResume.
        geoLocationManager.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because only one permission is requested; an empty result
        // array leaves tracking as it is.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            geoLocationManager.restart();
    }

    @Override
    public void onSearchItemGeometry(Geometry geometry) {
        // Focuses the map on the tapped record's center position.
        mapView.setFocusPos(geometry.getCenterPos(), 1);
    }

    @Override
    public void onLocationChanged(Location location) {
        // MapPos takes longitude first, as x.
        mapView.setFocusPos(new MapPos(location.getLongitude(), location.getLatitude()), 1);
    }

    @Override
    public void onLocationEnabled() {
        geoLocationManager.restart();
    }

    @Override
    public void onLocationDisabled() {
        Toast.makeText(this, R.string.location_disabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationError() {
        Toast.makeText(this, R.string.location_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGpsStatusChanged(int event, GpsStatus status) {
        int satelliteCount = 0;
        // GpsStatus offers the satellites only as an Iterable with no size, so they are counted by
        // walking it.
        for (GpsSatellite ignored : status.getSatellites()) satelliteCount++;
        txtSatellites.setText(getString(R.string.satellite_count, satelliteCount));
    }

    @Override
    public void onGnssStatusChanged(GnssStatus status) {
        // GnssStatus gives the count directly.
        txtSatellites.setText(getString(R.string.satellite_count, status.getSatelliteCount()));
    }
}
