/*
 * Wraps the app's default SharedPreferences in one lazily created instance that every caller of
 * getInstance shares. Setters write synchronously with commit, and getters return the caller's
 * default when the key is absent.
 */
package com.bramero.spsdistributor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPSPreference {

    public SharedPreferences preferences;
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile SPSPreference sInstance;
    private static final Object lock =  new Object();

    private SPSPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * Only the first caller's context is used to create the instance, and contexts passed by later
     * callers are ignored.
     */
    public static SPSPreference getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new SPSPreference(context);
                }
            }
        }
        return sInstance;
    }

    public boolean exists(String key) {
        return preferences.contains(key);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(String key, int def) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return preferences.getInt(key, def);

    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }
    public String getStringValue(String key, String def) {
        return preferences.getString(key, def);
    }

    public void setBoolValue(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key, boolean def) {
        return preferences.getBoolean(key, def);

    }

    /**
     * Removes every key in the default preferences file, including keys other code wrote there.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }


}
