/*
 * Wraps the Unity Ads SDK in one lazily created instance shared by the screens. init starts the
 * SDK and, once it reports success, loads the interstitial placement named in Config. showAd plays
 * that placement and, whether it completes or fails to show, requests the next load and then calls
 * the caller's listener. A listener therefore gets onAdClosed even when init was never called and
 * nothing is loaded.
 */
package com.BrisaTix.modBrisaTix23.ads;

import android.app.Activity;

import com.BrisaTix.modBrisaTix23.ina.Config;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityHelpAds {

    public interface AdCalbackListener {
        void onAdClosed();
    }

    private static UnityHelpAds instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UnityHelpAds getInstance() {
        if (instance == null) {
            instance = new UnityHelpAds();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Only the application context reaches the SDK, not the activity itself.
        UnityAds.initialize(activity.getApplicationContext(), Config.UNITY_GAME_ID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // The first load waits for the completion callback, so a show before
                // initialisation finishes finds nothing loaded.
                UnityAds.load(Config.UNITY_INTERSTITIAL_ID);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }

    // Shows the interstitial; the listener is told when it ends, or at once when it can't be shown
    public void showAd(Activity activity, final AdCalbackListener listener) {
        UnityAds.show(activity, Config.UNITY_INTERSTITIAL_ID, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // A failed show is handled like a finished one, so the caller's flow goes on
                // without an ad.
                closed(listener);
            }

            // Start and click need no action; only the end of a show moves the flow on.
            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                closed(listener);
            }
        });
    }

    /**
     * Requests the next interstitial before handing control back, so a later showAd has something
     * to play; listener must be non-null.
     */
    private void closed(AdCalbackListener listener) {
        UnityAds.load(Config.UNITY_INTERSTITIAL_ID);
        listener.onAdClosed();
    }
}
