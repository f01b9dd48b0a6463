/*
 * Wraps Android's LocationManager to request position updates and forward them, with provider
 * on/off and satellite status, to one LocationEventListener. start checks fine-location
 * permission, pushes the cached last-known fix, picks GPS interval and distance from the
 * quick-mode flag and preferences, then registers this object on GPS alone or on every provider.
 * It also attaches a GNSS callback or a legacy GPS status listener, depending on API level. stop
 * undoes those registrations, and restart runs stop then start so changed settings apply. The
 * newest live fix is kept for getLastLocation.
 */
package com.vn.solnotro.vtools.Location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.vn.solnotro.vtools.Location.GNSS.GnssUtils;
import com.vn.solnotro.vtools.Utility.Custom.FabProgressView;

public class GeoLocationManager implements LocationListener {

    //region Character Variable
    public static String CMD_DELETE_AIDING_DATA = "delete_aiding_data";
    /**
     * sendExtraCommand forwards any such name to the GPS provider with a null extras bundle.
     */
    public static String CMD_FORCE_TIME_INJECTION = "force_time_injection";
    public static String CMD_FORCE_XTRA_INJECTION = "force_xtra_injection";

    /**
     * Not final because start overwrites it: 0 in quick mode, 1000 otherwise. Intervals here are
     * milliseconds, as requestLocationUpdates expects.
     */
    private long LOCATION_GPS_TIME = 1000;
    private final long LOCATION_NET_TIME = 3000;
    private final long LOCATION_EXT_TIME = 5000;

    /**
     * Metres; start replaces this with 0 in quick mode or the stored preference otherwise, so the
     * initial 1f is never used for a request.
     */
    private float LOCATION_GPS_MIN_DISTANCE = 1f;
    private final float LOCATION_NET_MIN_DISTANCE = 3f;
    private final float LOCATION_EXT_MIN_DISTANCE = 5f;
    //endregion

    private final Context context;
    /**
     * Can be null if the system service is unavailable; start and stop check for that and report
     * onLocationError instead.
     */
    private final LocationManager locationManager;
    /**
     * Set only by onLocationChanged; the cached fix that start pushes out is not stored here.
     */
    private Location lastLocation;
    private final LocationEventListener locationListener;
    /**
     * Fixed at construction; in service mode only the GPS provider is requested, whatever the AGPS
     * preference says.
     */
    private final boolean isServiceMode;
    /**
     * Read only inside start, so a change takes effect at the next start or restart.
     */
    private boolean isQuicklyMode;

    //Gps Status Listener
    private GpsStatus gpsStatus;
    /**
     * Created once and reused, so stop removes the same instance that start added.
     */
    private GpsStatus.Listener gpsStatusListener;

    //Gnss Status Callback
    private GnssStatus.Callback gnssStatusCallback;

    private FabProgressView fabLocation;

    /**
     * Defaults to non-service mode, which may request every provider.
     */
    public GeoLocationManager(Context context, LocationEventListener locationListener) {
        this(context, locationListener, false);
    }

    public GeoLocationManager(Context context, LocationEventListener locationListener, boolean isServiceMode) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = locationListener;
        this.isServiceMode = isServiceMode;
        this.isQuicklyMode = false;
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnowLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return null;

        if (locationManager == null) return null;
        Location location = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
    public Location getLastLocation() { return lastLocation; }


    @Override
    public void onLocationChanged(Location location) {
        // The listener runs before lastLocation is updated, so getLastLocation called inside that
        // callback still returns the previous fix.
        if(locationListener != null) locationListener.onLocationChanged(location);
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only the GPS provider's state is reported; network or passive toggles are ignored.
        if (provider.equals(LocationManager.GPS_PROVIDER) && locationListener != null)
            locationListener.onLocationDisabled();
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (provider.equals(LocationManager.GPS_PROVIDER) && locationListener != null)
            locationListener.onLocationEnabled();
    }

    /**
     * If permission is missing, both halves report onLocationError, so the listener hears it
     * twice.
     */
    public void restart() {
        stop();
        start();
    }

    public boolean sendExtraCommand(String cmdName) {
        return locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, cmdName, null);
    }

    public void setFabLocation(FabProgressView fabLocation) { this.fabLocation = fabLocation; }
    public void setQuicklyMode(boolean isQuicklyMode) { this.isQuicklyMode = isQuicklyMode; }

    @SuppressLint("MissingPermission")
    public void start() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (locationListener != null) locationListener.onLocationError();
            return;
        }
        if (locationManager == null) {
            if (locationListener != null) locationListener.onLocationError();
            return;
        }

        Location location = getLastKnowLocation();
        if (location != null) {
            // Mutates the cached Location so a receiver can tell it apart from live fixes, which
            // keep their real provider name.
            location.setProvider(LocationManager.PASSIVE_PROVIDER);
            if(locationListener != null) locationListener.onLocationChanged(location);
        }

        if (isQuicklyMode) {
            // Zero time and distance ask for every fix the GPS provider produces.
            LOCATION_GPS_TIME = 0;
            LOCATION_GPS_MIN_DISTANCE = 0;
        } else {
            // GPS interval back to 1 s; minimum GPS distance in metres from preferences, 0.5 when unset.
            LOCATION_GPS_TIME = 1000;
            LOCATION_GPS_MIN_DISTANCE = PreferencesManager.getFloat("KEY_PREFERENCES_GPS_FILTER", 0.5f);
        }

        if (isServiceMode) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_GPS_TIME, LOCATION_GPS_MIN_DISTANCE, this);
        } else {
            // Defaults to true. All providers from getAllProviders are registered, passive
            // included: for example gps at 1000 ms and the preferred distance, network at 3000 ms
            // and 3 m, any other at 5000 ms and 5 m. All of them feed this one listener, so
            // lastLocation holds whichever arrived last.
            if (PreferencesManager.getBoolean("KEY_PREFERENCES_SHOW_USING_AGPS", true)) {
                for (String provider : locationManager.getAllProviders()) {
                    switch (provider) {
                        case LocationManager.GPS_PROVIDER:
                            locationManager.requestLocationUpdates(provider, LOCATION_GPS_TIME, LOCATION_GPS_MIN_DISTANCE, this);
                            break;
                        case LocationManager.NETWORK_PROVIDER:
                            locationManager.requestLocationUpdates(provider, LOCATION_NET_TIME, LOCATION_NET_MIN_DISTANCE, this);
                            break;
                        default:
                            locationManager.requestLocationUpdates(provider, LOCATION_EXT_TIME, LOCATION_EXT_MIN_DISTANCE, this);
                            break;
                    }
                }
            } else locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_GPS_TIME, LOCATION_GPS_MIN_DISTANCE, this);
        }

        // From API 24 the GnssStatus callback is used; below that, the deprecated GpsStatus
        // listener. stop picks the same branch, so it always removes the kind that was added.
        if (GnssUtils.isGnssStatusListenerSupported()) {
            if (gnssStatusCallback == null) {
                // Built lazily and kept across stop/start so the registered instance can later be
                // unregistered.
                gnssStatusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        if (locationListener != null) locationListener.onGnssStatusChanged(status);
                    }
                };
            }
            locationManager.registerGnssStatusCallback(gnssStatusCallback);
        } else {
            if (gpsStatusListener == null) {
                gpsStatusListener = (int event) -> {
                    // Passes the previous object back in so getGpsStatus can refill it rather than
                    // allocate a new one on each event.
                    gpsStatus = locationManager.getGpsStatus(gpsStatus);
                    if (locationListener != null) locationListener.onGpsStatusChanged(event, gpsStatus);
                };
            }
            locationManager.addGpsStatusListener(gpsStatusListener);
        }
        if(fabLocation != null) fabLocation.setIndeterminateFab(true);
    }

    /**
     * The same guards as start: without permission or a manager it reports an error and returns
     * before removing anything.
     */
    public void stop() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (locationListener != null) locationListener.onLocationError();
            return;
        }

        if (locationManager == null) {
            if (locationListener != null) locationListener.onLocationError();
            return;
        }

        // One call removes every provider's request, since all were registered with this same
        // listener.
        locationManager.removeUpdates(this);
        if (GnssUtils.isGnssStatusListenerSupported()) {
            if (gnssStatusCallback != null)
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        } else {
            if (gpsStatusListener != null)
                locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        if(fabLocation != null) fabLocation.setIndeterminateFab(false);
    }

    /**
     * Exactly one of the two status methods is called, depending on the API level that start
     * detects.
     */
    public interface LocationEventListener {
        void onLocationChanged(Location location);
        void onLocationEnabled();
        void onLocationDisabled();
        void onLocationError();
        void onGpsStatusChanged(int event, GpsStatus status);

        @RequiresApi(api = Build.VERSION_CODES.N)
        void onGnssStatusChanged(GnssStatus status);
    }
}
