/*
 * Checks the main, feature and download screens under Robolectric. The main screen's next button
 * appears on a timer and swaps the background. The feature screen shows an ad before the download
 * screen opens. The download screen routes according to what the PlayStore billing service reports
 * as owned. Host.later moves the screens' main-thread delays forward, and Host.run gives billing
 * work real time.
 */
package com.BrisaTix.modBrisaTix23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.BrisaTix.modBrisaTix23.ads.UnityHelpAds;
import com.BrisaTix.modBrisaTix23.ina.Config;
import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Jobs 5, 6 and 7: the main, feature and download screens
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * getNextStartedActivity returns null when nothing was started, so this helper throws instead
     * of returning a name.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenSwapsTheBackgroundThenOpensTheFeatureScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View next = main.findViewById(R.id.btn_next);
        // The next button stays hidden for the first 3000 ms.
        assertFalse(next.isShown());
        Host.later(3000);
        // The first click hides the button, swaps the background and starts nothing; the button
        // returns after another 3000 ms.
        next.performClick();
        assertFalse(next.isShown());
        // getCreatedFromResId tells which drawable resource the new background was built from.
        assertEquals(R.drawable.img_2, shadowOf(main.findViewById(R.id.imv_background).getBackground()).getCreatedFromResId());
        assertNull(shadowOf(main).getNextStartedActivity());
        Host.later(3000);
        assertTrue(next.isShown());
        next.performClick();
        assertEquals(FeatureActivity.class.getName(), started(main));
    }

    @Test
    public void featureScreenShowsAnAdThenOpensTheDownloadScreen() {
        FeatureActivity feature = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        // The SDK here completes initialisation at once and loads the interstitial, so the click's
        // ad plays, completes and leads to DownloadDetail.
        UnityHelpAds.getInstance().init(feature);
        View download = feature.findViewById(R.id.btn_download_now);
        assertFalse(download.isShown());
        Host.later(4000);
        download.performClick();
        assertEquals(DownloadDetail.class.getName(), started(feature));
    }

    /**
     * Gives billing 1500 ms to connect before the click and 1500 ms more for the purchase query or
     * buy to answer.
     */
    private DownloadDetail download() throws Exception {
        DownloadDetail download = Robolectric.buildActivity(DownloadDetail.class).setup().get();
        Host.run(1500);
        download.findViewById(R.id.btn_download_detail).performClick();
        Host.run(1500);
        return download;
    }

    @Test
    public void unpaidDownloadOffersTheSecondOrThirdProduct() throws Exception {
        PlayStore.install();
        DownloadDetail download = download();
        // Accepts either product 2 or 3 as the first id asked for.
        assertTrue(PlayStore.asked.get(0).matches("iap\\.gachamod\\.[23]"));
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    @Test
    public void downloadWithAProductBoughtOpensTheLink() throws Exception {
        PlayStore.install();
        // With product 1 owned, the download opens the link directly, and no product details are
        // queried.
        PlayStore.own("iap.gachamod.1");
        Intent link = shadowOf(download()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Config.DOWNLOAD_URL, link.getDataString());
        assertTrue(PlayStore.asked.isEmpty());
    }
}
