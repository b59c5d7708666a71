/*
 * Shows a splash screen. It initializes the ad helper and a billing processor, then a background
 * thread advances a progress bar from 0 to 100 in steps of 5, one step every 400 ms. When the bar
 * reaches 100, the UI-thread step checks three product IDs. With none owned it opens
 * PaymentActivity, otherwise MainActivity, and it finishes the splash either way. The billing
 * callbacks here are empty, and the processor serves only that final ownership check.
 */
package com.BrisaTix.modBrisaTix23;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.BrisaTix.modBrisaTix23.ads.UnityHelpAds;
import com.BrisaTix.modBrisaTix23.ina.Config;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

public class SplashActivity extends AppCompatActivity {
    ProgressBar progress_loading;
    /**
     * Written only by the worker thread; each UI update reads a final copy instead of this field.
     */
    private int progressStatus = 0;
    /**
     * Created on the main thread, so the posted Runnables may update the ProgressBar.
     */
    private Handler handler = new Handler();
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            bp = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY",Config.MERCHANT_ID,  new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                }

                @Override
                public void onBillingInitialized() {
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }
            });
            // Ad initialization starts here so that later screens can call showAd on the same
            // singleton.
            UnityHelpAds.getInstance().init(this);
            progress_loading = findViewById(R.id.progress_loading);
            // Fill the progress bar, then route to the paywall or the main screen depending on purchases
            new Thread(new Runnable() {
                public void run() {
                    // Runs 20 times (5, 10, ..., 100) and stops once the value reaches 100, so the
                    // last posted value is exactly 100. That post happens about 19 × 400 = 7600 ms
                    // after the thread starts.
                    while (progressStatus < 100) {
                        progressStatus += 5;
                        // progressStatus keeps changing on the worker thread, so this step's value
                        // is copied into a final local before posting.
                        final int progress = progressStatus;
                        handler.post(new Runnable() {
                            public void run() {
                                progress_loading.setProgress(progress);
                                // True only once the bar holds 100, which needs a bar max of at
                                // least 100 because setProgress clamps to the max.
                                if (progress_loading.getProgress() == 100) {
                                    // Ownership is checked when the bar fills, without waiting for
                                    // onBillingInitialized.
                                    if (!(bp.isPurchased("iap.gachamod.1")) && !(bp.isPurchased("iap.gachamod.2")) && !(bp.isPurchased("iap.gachamod.3"))) {
                                        // finish() only schedules the close, so the startActivity
                                        // below still runs and the splash drops out of the back
                                        // stack.
                                        SplashActivity.this.finish();
                                        Intent intent = new Intent(SplashActivity.this, PaymentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    } else {
                                        SplashActivity.this.finish();
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        try {
                            // The 400 ms sleep sets the pace. An interrupt is only printed and the
                            // loop continues, so interrupting does not end it early.
                            Thread.sleep(400);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }).start();
        }catch (Exception e){}
    }

    /**
     * Because super is not called, the back button is disabled during loading.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // bp stays null if its constructor threw in onCreate.
            if (bp != null)
                bp.release();
        }catch (Exception e){}
    }
}
