/*
 * Stores config values in the private "ar.preferences" file through one shared helper, with typed
 * getters and savers for booleans, ints, longs, strings and string lists. Lists are kept as Gson
 * JSON strings and parsed back on read. Every save opens its own editor and finishes with apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Config 数据保存
 */

public class SharedPreferencesHelper {

    private SharedPreferences preference;
    private static SharedPreferencesHelper instance;

    private SharedPreferencesHelper(Context context){
        preference = context.getSharedPreferences("ar.preferences", Context.MODE_PRIVATE);
    }


    /**
     * Lazily creates the single instance without locking. The context from the first call is the
     * one used; contexts passed later are ignored.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        if(instance == null){
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }


    public boolean getPreferencesBoolean(String key, boolean defaultValue){
        return preference.getBoolean(key, defaultValue);
    }

    public int getPreferencesInteger(String key, int defaultValue){
        return preference.getInt(key, defaultValue);
    }

    public List<String> getPreferencesList(String key){
        // A missing or empty entry yields a new empty list rather than null.
        String listStr = preference.getString(key, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            Gson gson = new Gson();
            list = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    public long getPreferencesLong(String key, long defaultValue){
        return preference.getLong(key, defaultValue);
    }

    public String getPreferencesString(String key){
        // Returns null when the key was never saved.
        return preference.getString(key, null);
    }

    public void savePreferencesBoolean(String key, boolean value){
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void savePreferencesInteger(String key, int value){
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void savePreferencesList(String key, List<String> value){
        SharedPreferences.Editor editor = preference.edit();
        Gson gson = new Gson();
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    public void savePreferencesLong(String key, long value){
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void savePreferencesString(String key, String value){
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Takes alternating key and value strings; for example, ("a", "1", "b", "2") stores a=1 and
     * b=2 in one apply. An odd count throws on the last objects[i+1], and a non-String argument
     * throws ClassCastException, before anything is applied.
     */
    public void savePreferencesTwoValueString(Object... objects){
        SharedPreferences.Editor editor = preference.edit();
        for(int i = 0 ; i < objects.length ; i+=2){
            editor.putString((String) objects[i], (String) objects[i+1]);
        }
        editor.apply();
    }

}
