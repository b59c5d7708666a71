/*
 * Runs a two-step intro. The next button appears three seconds after creation. The first tap hides
 * it, swaps the background image and restarts the three-second reveal, and the second tap opens
 * FeatureActivity. The countnext field, shared across clicks, decides which step runs.
 */
package com.BrisaTix.modBrisaTix23;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    ImageView imv_background;
    Button btn_next;
    private Handler handler = new Handler();
    /**
     * Grows by one per tap and is never reset, so a third or later tap matches neither branch and
     * does nothing.
     */
    int countnext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            imv_background = findViewById(R.id.imv_background);
            btn_next = findViewById(R.id.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextBackground();
                }
            });

            showButton();
        } catch (Exception e) {}
    }

    /**
     * Because super is not called, the back button is disabled.
     */
    @Override
    public void onBackPressed() {

    }

    // First click swaps the background, second click moves on to the feature screen
    private void nextBackground(){
        try {
        countnext = countnext +1;
        if (countnext == 1){
            // Hiding the button blocks further taps during the three-second wait, until showButton
            // reveals it again.
            btn_next.setVisibility(View.GONE);
            imv_background.setBackgroundResource(R.drawable.img_2);
            showButton();
        }
        // A separate if rather than else-if; only one can match, because countnext holds a single
        // value per call.
        if (countnext == 2){
            Intent intent = new Intent(MainActivity.this, FeatureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }catch (Exception e){}
}
    /**
     * Posts a one-shot reveal after 3000 ms on the main-thread handler; nothing removes this post
     * when the activity pauses.
     */
    private void showButton(){
       try{
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_next.setVisibility(View.VISIBLE);
            }
        }, 3000);
       } catch (Exception e){}
    }
}
