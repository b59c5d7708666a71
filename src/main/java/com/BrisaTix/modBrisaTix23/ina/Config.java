package com.BrisaTix.modBrisaTix23.ina;

public class Config {
    // Placeholders: no real merchant, ad account or download is set up here
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String UNITY_GAME_ID = "YOUR_GAME_ID";
    /**
     * Load and show both use this, so they always name the same placement.
     */
    public static final String UNITY_INTERSTITIAL_ID = "Interstitial_Android";
    public static final String DOWNLOAD_URL = "https://example.com/download";
}
