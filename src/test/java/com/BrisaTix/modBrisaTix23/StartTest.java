/*
 * Starts SplashActivity with a fresh PlayStore before each test. It waits 9000 ms of real time for
 * the splash's loading thread and the billing query, then reads which activity was opened next.
 * When nothing is owned that is PaymentActivity, and when product 3 is owned it is MainActivity.
 */
package com.BrisaTix.modBrisaTix23;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import com.android.vending.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Job 1, and the README's start: the launcher activity routes to the paywall or the main screen
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void store() throws Exception {
        PlayStore.install();
    }

    private String start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(9000);
        // A progress of 100 shows that loading ran to its end before the route is read.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress_loading)).getProgress());
        // The short class name is relative to the app package, hence the leading dot in the
        // expected values.
        String next = shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName();
        System.out.println("SplashActivity -> " + next);
        return next;
    }

    @Test
    public void unpaidStartOpensThePaywall() throws Exception {
        assertEquals(".PaymentActivity", start());
    }

    @Test
    public void startWithAProductBoughtOpensTheMainScreen() throws Exception {
        PlayStore.own("iap.gachamod.3");
        assertEquals(".MainActivity", start());
    }
}
