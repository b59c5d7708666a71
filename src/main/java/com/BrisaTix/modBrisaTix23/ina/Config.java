package com.BrisaTix.modBrisaTix23.ina;

public class Config {
    // Placeholders: no real merchant or ad account is set up here
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String UNITY_GAME_ID = "YOUR_GAME_ID";
    public static final String UNITY_INTERSTITIAL_ID = "Interstitial_Android";
}
