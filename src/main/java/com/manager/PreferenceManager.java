/*
 * Static getters and setters over named SharedPreferences files, opened in private mode on each
 * call, so callers pass the file name every time and hold no instance. Writes go through commit,
 * and reads fall back to fixed defaults.
 */
package com.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceManager
{
    /**
     * Returned for missing keys, so a stored -1 or empty string cannot be told apart from an
     * absent key.
     */
    private static final int DEFAULT_VALUE_INT = -1;
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private static final float DEFAULT_VALUE_FLOAT = -1;
    private static final long DEFAULT_VALUE_LONG = -1;
    private static final String DEFAULT_VALUE_STRING = "";

    private static SharedPreferences getPreferences(Context context, String prefsName)
    {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk synchronously on the calling thread and its success result is
     * discarded; the same holds for every setter, removeKey and clear.
     */
    public static void setString(Context context, String key, String value, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.putString(key, value);

        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);

        editor.commit();
    }

    public static void setInt(Context context, String key, int value, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.putInt(key, value);

        editor.commit();
    }

    public static void setLong(Context context, String key, long value, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.putLong(key, value);

        editor.commit();
    }

    public static void setFloat(Context context, String key, float value, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.putFloat(key, value);

        editor.commit();
    }

    public static String getString(Context context, String key, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs.getString(key, DEFAULT_VALUE_STRING);
    }

    /**
     * Unlike the other getters, the caller supplies the default.
     */
    public static boolean getBoolean(Context context, String key, String prefsName, boolean defaultValue)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs.getInt(key, DEFAULT_VALUE_INT);
    }

    public static long getLong(Context context, String key, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs.getLong(key, DEFAULT_VALUE_LONG);
    }

    public static float getFloat(Context context, String key, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        return prefs.getFloat(key, DEFAULT_VALUE_FLOAT);
    }

    /**
     * Returns one "key,value" string per entry of any stored type, turning values to text by
     * concatenation. A key containing a comma makes the pair ambiguous to split, and the order is
     * the map's, unsorted.
     */
    public static List<String> getStringAll(Context context, String prefsName)
    {
        List<String> pref = new ArrayList<>();
        SharedPreferences prefs = getPreferences(context, prefsName);
        Map<String, ?> map = prefs.getAll();

        for(String key: map.keySet())
        {
            pref.add(key + "," + map.get(key));
        }

        return pref;
    }

    /**
     * Removing an absent key changes nothing; afterwards the getters return their defaults for it.
     */
    public static void removeKey(Context context, String key, String prefsName) {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.remove(key);

        editor.commit();
    }

    /**
     * Removes every key in the named file only; other preference files are untouched.
     */
    public static void clear(Context context, String prefsName)
    {
        SharedPreferences prefs = getPreferences(context, prefsName);
        Editor editor = prefs.edit();
        editor.clear();

        editor.commit();
    }

}
