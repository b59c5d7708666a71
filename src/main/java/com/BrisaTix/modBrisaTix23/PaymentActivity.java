/*
 * Shows a paywall. It picks a layout by screen height, reveals an underlined close link after four
 * seconds, and starts purchases of iap.gachamod.1 or iap.gachamod.2 from its two buttons. The
 * close link opens ContinueDialog, and this activity implements that dialog's Listener through
 * close, buyM and buyY. nextActivity finishes the screen and opens MainActivity; it is reached
 * from a successful purchase callback or from the ad-closed callback in close. The readyToPurchase
 * flag, set when billing initializes, gates each purchase call.
 */
package com.BrisaTix.modBrisaTix23;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BrisaTix.modBrisaTix23.ads.UnityHelpAds;
import com.BrisaTix.modBrisaTix23.ina.Config;
import com.BrisaTix.modBrisaTix23.ina.ContinueDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, ContinueDialog.Listener {
    Button btn_continue, btn_trial;
    TextView btn_close;
    private BillingProcessor bp;
    /**
     * A new dialog is built on each tap of the close link, replacing the previous reference.
     */
    ContinueDialog dialogContinue;
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // heightPixels is measured in the current orientation. For example, a 1080x2340
            // portrait screen gets activity_intro_inapp, and a 720x1600 screen gets
            // activity_intro_inapp1x.
            if (metrics.heightPixels > 2000){
                setContentView(R.layout.activity_intro_inapp);
            }else {
                setContentView(R.layout.activity_intro_inapp1x);
            }

            btn_close = findViewById(R.id.btn_close);
            btn_continue = findViewById(R.id.btn_continue);
            btn_trial = findViewById(R.id.btn_trial);
            // OR-ing in UNDERLINE_TEXT_FLAG adds an underline while keeping the existing paint
            // flags.
            btn_close.setPaintFlags(btn_close.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            btn_close.setOnClickListener(this);
            btn_continue.setOnClickListener(this);
            btn_trial.setOnClickListener(this);

            // Ticks every 1000 ms for 4000 ms, but only onFinish does anything, so the timer acts
            // as a one-shot four-second delay before the close link appears.
            new CountDownTimer(4000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    btn_close.setVisibility(View.VISIBLE);
                }
            }.start();
            // bp.purchase only starts the flow; success arrives in onProductPurchased below, which
            // moves on through nextActivity.
            bp = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                    Toast.makeText(PaymentActivity.this, "buy success", Toast.LENGTH_SHORT).show();
                    nextActivity();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    // The Toast is posted to the UI thread because the thread this callback runs
                    // on is not assumed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PaymentActivity.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onBillingInitialized() {
                    readyToPurchase = true;
                }
            });
        } catch (Exception e){}
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, because all three views share this activity as their click
        // listener.
        switch (view.getId()) {
            case R.id.btn_close:
                showDialog();
                break;
            case R.id.btn_continue:
                // A tap before billing reports initialized only shows a toast; no purchase starts,
                // and the user can tap again later.
                if(!readyToPurchase) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // btn_continue is the only path here to iap.gachamod.1; btn_trial and buyM use
                // iap.gachamod.2, and buyY uses iap.gachamod.3.
                bp.purchase(PaymentActivity.this, "iap.gachamod.1");
                break;


            case R.id.btn_trial:
                if(!readyToPurchase) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                    return;
                }
                bp.purchase(PaymentActivity.this, "iap.gachamod.2");
                break;
        }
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

    /**
     * Wraps its work in runOnUiThread because it is called from billing and ad callbacks whose
     * thread is not assumed. finish() only schedules the close, so the startActivity that follows
     * still runs.
     */
    private void nextActivity() {
        try {
            runOnUiThread(new Runnable() {
               @Override
                public void run() {
                   PaymentActivity.this.finish();
                   Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
                   startActivity(intent);
               }
           });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Outside touches do not dismiss the dialog, and its window background is made transparent so
     * only the layout's own drawing shows.
     */
    private void showDialog() {
        dialogContinue = new ContinueDialog(this);
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(PaymentActivity.this);
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
        dialogContinue.show();
    }

    /**
     * Shows an ad, then leaves through nextActivity once the ad listener reports closing.
     */
    @Override
    public void close() {
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               UnityHelpAds.getInstance().showAd(PaymentActivity.this, new UnityHelpAds.AdCalbackListener() {
                   @Override
                   public void onAdClosed() {
                       nextActivity();
                   }
               });
           }
       });
    }

    /**
     * Same readiness gate as the buttons, then starts a purchase of iap.gachamod.2, the product
     * also sold by btn_trial.
     */
    @Override
    public void buyM() {
        try {
            if (!readyToPurchase) {
                Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                return;
            }
            bp.purchase(PaymentActivity.this, "iap.gachamod.2");
        } catch (Exception e){}
    }

    @Override
    public void buyY() {
      try{
        if (!readyToPurchase) {
            Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
            return;
        }
        bp.purchase(PaymentActivity.this, "iap.gachamod.3");
      } catch (Exception e){}
    }
}
