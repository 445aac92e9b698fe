/*
 * Stand-in for Umeng's MobclickAgent (outside analytics service, not shipped here).
 * Records each event with its data so a run can read what was reported.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static final List<Map<String, Object>> events = new ArrayList<>();
    public static boolean catchUncaughtExceptions = true;
    public static PageMode pageMode = PageMode.MANUAL;

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String name) {
        onEvent(context, name, null);
    }

    /**
     * Only listed here; Umeng's agent sends events to its service.
     */
    public static void onEvent(Context context, String name, Map<String, String> data) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("data", data);
        events.add(event);
    }
}
