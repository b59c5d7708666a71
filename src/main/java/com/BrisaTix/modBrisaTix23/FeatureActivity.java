/*
 * Reveals a download button four seconds after each resume. A tap shows an ad and then opens
 * DownloadDetail once the ad listener reports closing. The delayed reveal is posted in onResume
 * and cleared in onPause, so leaving early cancels it and coming back restarts the four-second
 * wait.
 */
package com.BrisaTix.modBrisaTix23;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.BrisaTix.modBrisaTix23.ads.UnityHelpAds;

public class FeatureActivity extends AppCompatActivity {

    Button btn_download_now;
    /**
     * Created on the main thread during construction, so its Runnables run on the UI thread and
     * may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        try {
            btn_download_now = findViewById(R.id.btn_download_now);
            btn_download_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // onClick already runs on the UI thread, so this Runnable runs at once rather
                    // than being queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityHelpAds.getInstance().showAd(FeatureActivity.this, new UnityHelpAds.AdCalbackListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(FeatureActivity.this, DownloadDetail.class);
                                    // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition
                                    // animation into DownloadDetail.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_download_now.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler; here that is
        // only the button reveal.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Because super is not called, the back button is disabled here.
     */
    @Override
    public void onBackPressed() {

    }
}
