// Stand-in for the Unity Ads SDK, which no registry here serves, with only the members the app calls.
// No ad network answers here: initialize() succeeds, load() marks a placement as loaded once the SDK
// is initialised, and show() ends a loaded placement's ad at once as completed and fails for any other.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError {}

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        // Calls back before returning. The real SDK reports initialisation later, from its own
        // threads.
        listener.onInitializationComplete();
    }

    public static void load(String placementId) {
        if (initialized) {
            loaded.add(placementId);
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not loaded: " + placementId);
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
