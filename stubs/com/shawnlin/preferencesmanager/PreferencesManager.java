/* Stand-in for the PreferencesManager library (not served here): reads the app's default SharedPreferences. */
package com.shawnlin.preferencesmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesManager {
    private static SharedPreferences preferences;
    private final Context context;

    public PreferencesManager(Context context) { this.context = context; }

    /** Sets up the static getters on the app's default SharedPreferences. */
    public void init() { preferences = PreferenceManager.getDefaultSharedPreferences(context); }

    public static float getFloat(String key, float defaultValue) { return preferences.getFloat(key, defaultValue); }
    public static boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key, defaultValue); }
}
