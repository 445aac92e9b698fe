/*
 * Static helpers for Gson parsing, dp-to-pixel conversion and a chainable JSONObject builder that
 * prints and swallows JSON errors.
 */
package com.lt.plugin;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUtils {
    private static final Gson GSON = new Gson();

    /**
     * Any Gson exception is printed and null is returned, so callers must null-check the result.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static JsonBuilder newJsonBuilder(int size) {
        return new JsonBuilder();
    }

    public static class JsonBuilder {
        private final JSONObject json = new JSONObject();

        public JsonBuilder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Returns the live JSONObject, so later put calls still change it.
         */
        public JSONObject build() {
            return json;
        }
    }
}
