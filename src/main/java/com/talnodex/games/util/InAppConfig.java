/*
 * Registers the five coin products with OpenIAB's SkuManager for the Google Play store. It also
 * holds the store public key, the coin grant amounts and the Fortumo settings as static fields.
 * STORE_KEYS_MAP stays null until init runs.
 */
package com.talnodex.games.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.SkuManager;

public final class InAppConfig {

    // Google In-app items information
    public final static String COIN1 = "coin1";
    public final static String COIN2 = "coin2";
    public final static String COIN3 = "coin3";
    public final static String COIN4 = "coin4";
    public final static String COIN5 = "coin5";

    /**
     * Starts empty. As a public static field, it is shared by every caller in the process.
     */
    public static String mCurrentlyBuyingSku = "";

    /**
     * Coin counts for the five products, in order COIN1 to COIN5. They are not final, so they can
     * be changed at runtime.
     */
    public static int ADD_Coin1 = 100;
    public static int ADD_Coin2 = 250;
    public static int ADD_Coin3 = 750;
    public static int ADD_Coin4 = 2000;
    public static int ADD_Coin5 = 5000;

    public static final int FORTUMO_REQUEST_CODE = 1239;
    public static int FORTUMO_COIN_AMOUNT = 0;
    public final static String COIN_SUFFIX = "coin";
    public final static String FORTUMO_SERVICE_ID = "YOUR_FORTUMO_SERVICE_ID";

    public final static String FORTUMO_APP_SECRET = "YOUR_FORTUMO_APP_SECRET";
    public final static String GOOGLE_PLAY_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    public static Map<String, String> STORE_KEYS_MAP;

    public static void init(Context mContext) {


        // Each call builds a fresh map and replaces any map from an earlier call.
        STORE_KEYS_MAP = new HashMap<String, String>();

        // Public key for the Google Play store used by OpenIAB
        STORE_KEYS_MAP.put("com.google.play", GOOGLE_PLAY_KEY);

        /*
         * Map all of the products in the SKU to their respective stores
         */
        SkuManager.getInstance()
                .mapSku(COIN1, "com.google.play",
                        mContext.getApplicationContext().getPackageName() + "." + COIN1)
                .mapSku(COIN2, "com.google.play",
                        mContext.getApplicationContext().getPackageName() + "." + COIN2)
                .mapSku(COIN3, "com.google.play",
                        mContext.getApplicationContext().getPackageName() + "." + COIN3)
                .mapSku(COIN4, "com.google.play",
                        mContext.getApplicationContext().getPackageName() + "." + COIN4)
                .mapSku(COIN5, "com.google.play",
                        mContext.getApplicationContext().getPackageName() + "." + COIN5);

    }

    /**
     * Private because the class has only static members and is never meant to be instantiated.
     */
    private InAppConfig() {
    }
}
