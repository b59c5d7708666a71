package com.BrisaTix.modBrisaTix23;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// Runs the app's main thread in the Robolectric host while its background threads work
final class Host {
    // real time, for the splash's thread and the billing library's threads
    static void run(long millis) throws InterruptedException {
        // Drains the main looper every 20 ms, so results posted from other threads run. For
        // example, run(1500) gives 75 rounds.
        for (long waited = 0; waited < millis; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the main thread's clock, for the screens' delays
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
