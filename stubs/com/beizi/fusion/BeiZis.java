/*
 * Stand-in for the Beizi ad SDK (outside ad network, not shipped here): SDK entry, keeps the context and app id it was
 * given, and the price (eCPM, in cents) the network bids for each slot: PRICES (slot id -> price), DEFAULT_PRICE otherwise.
 */
package com.beizi.fusion;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BeiZis {
    public static final Map<String, Integer> PRICES = new HashMap<>();
    public static int DEFAULT_PRICE = 100;
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        BeiZis.context = context;
        BeiZis.appId = appId;
    }

    static int price(String slotId) {
        Integer price = PRICES.get(slotId);
        return price != null ? price : DEFAULT_PRICE;
    }
}
