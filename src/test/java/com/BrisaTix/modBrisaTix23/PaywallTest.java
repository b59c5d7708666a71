/*
 * Drives PaymentActivity under Robolectric against the PlayStore billing service, which refuses
 * every buy as unavailable and records each product id the billing library asks about. Each test
 * opens the paywall and uses Host.run to let real time pass so the billing connection settles. It
 * uses Host.later to move the main looper clock past the close link's four-second delay. A buy
 * counts as passing when the right id is in PlayStore.asked, the error toast is the latest one,
 * and no activity was started.
 */
package com.BrisaTix.modBrisaTix23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.widget.TextView;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Jobs 2, 3 and 4: the paywall's layouts, its buys and its continue dialog. The ad helper is never
// started in this class (its own JVM), so the dialog's ad has nothing loaded and must still close.
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * install clears owned and asked before the activity starts, and the 1500 ms of real time lets
     * billing connect before any click.
     */
    private PaymentActivity open() throws Exception {
        PlayStore.install();
        PaymentActivity paywall = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        Host.run(1500);
        return paywall;
    }

    /**
     * Reads only the first asked id, so it needs an install with no earlier query in the same
     * test; the refused product gives the error toast and no next screen.
     */
    private void buy(PaymentActivity paywall, int button, String productId) throws Exception {
        paywall.findViewById(button).performClick();
        Host.run(1500);
        assertEquals(productId, PlayStore.asked.get(0));
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paywall).getNextStartedActivity());
    }

    @Test
    public void closeLinkShowsUnderlinedAfterFourSecondsAndBackIsIgnored() throws Exception {
        PaymentActivity paywall = open();
        TextView close = paywall.findViewById(R.id.btn_close);
        // The underline is already set while the link is still hidden.
        assertTrue((close.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertFalse(close.isShown());
        // The link stays hidden until the main looper clock passes 4000 ms.
        Host.later(4000);
        assertTrue(close.isShown());
        // Back is ignored even once the link is visible, so the paywall keeps running.
        paywall.onBackPressed();
        assertFalse(paywall.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tallScreenHasTheSameControls() throws Exception {
        PaymentActivity paywall = open();
        // The 891dp height at xxhdpi (3x) gives 2673 pixels, so passing 2000 confirms the tall
        // configuration is active.
        assertTrue(paywall.getResources().getDisplayMetrics().heightPixels > 2000);
        assertNotNull(paywall.findViewById(R.id.btn_close));
        // On this screen the trial button asks for product 2.
        buy(paywall, R.id.btn_trial, "iap.gachamod.2");
    }

    @Test
    public void withNoStoreBillingIsNeverReady() {
        // This test installs no billing service and allows no time for a connection, so the click
        // only gets the not-initialised toast.
        PaymentActivity paywall = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        paywall.findViewById(R.id.btn_continue).performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidStoreRefusesTheFirstProduct() throws Exception {
        buy(open(), R.id.btn_continue, "iap.gachamod.1");
    }

    private Dialog openDialog(PaymentActivity paywall) {
        // Moves the clock so the close link is shown; clicking it opens the continue dialog.
        Host.later(4000);
        paywall.findViewById(R.id.btn_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void dialogsFreeChoiceEndsOnTheMainScreenWithNoAdLoaded() throws Exception {
        PaymentActivity paywall = open();
        Dialog dialog = openDialog(paywall);
        // The failed ad calls back at once, so the dialog is already dismissed and MainActivity is
        // already started when the asserts run.
        dialog.findViewById(R.id.btn_continue_free).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogsBuyChoicesAskForTheSecondAndThirdProducts() throws Exception {
        PaymentActivity paywall = open();
        // The dialog is reopened through the close link for each buy, and the Host.run between
        // buys lets each query reach PlayStore, so asked lists the ids in click order.
        openDialog(paywall).findViewById(R.id.btn_buy_m).performClick();
        Host.run(1500);
        openDialog(paywall).findViewById(R.id.btn_buy_y).performClick();
        Host.run(1500);
        assertEquals(java.util.Arrays.asList("iap.gachamod.2", "iap.gachamod.3"), PlayStore.asked);
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
    }
}
