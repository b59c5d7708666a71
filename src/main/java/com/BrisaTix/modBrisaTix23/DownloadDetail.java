/*
 * Gates a download link behind purchase state. A tap on the download button asks the billing
 * processor about three product IDs: if none is owned it starts a purchase of one of two products,
 * and otherwise it shows an ad before opening the download URL. A successful purchase callback
 * opens the same URL directly. The readyToPurchase flag is set by the billing initialization
 * callback and must be true before any purchase call. The processor is released in onDestroy.
 */
package com.BrisaTix.modBrisaTix23;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BrisaTix.modBrisaTix23.ads.UnityHelpAds;
import com.BrisaTix.modBrisaTix23.ina.Config;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.Random;

public class DownloadDetail extends AppCompatActivity {

    Button btn_download_detail;
    /**
     * Read once when the instance is created; both the purchase callback and the ad-closed
     * callback open this same address.
     */
    String url = Config.DOWNLOAD_URL;
    private BillingProcessor bp;
    /**
     * Written by onBillingInitialized and read by the click handler. It stays false until billing
     * reports ready, so taps before that only show a toast.
     */
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail);
        try {
            // Purchase results arrive only through this handler, so opening the URL after a
            // purchase happens in onProductPurchased rather than after bp.purchase returns.
            bp = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY",Config.MERCHANT_ID,  new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                    Toast.makeText(DownloadDetail.this, "buy success", Toast.LENGTH_SHORT).show();
                    // ACTION_VIEW with a parsed URI lets the system pick an app that can display
                    // the link, such as a browser for http(s) addresses.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(mIntent);
                }
                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    // Posted to the UI thread because the Toast must be shown there, and the
                    // thread this callback runs on is not assumed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DownloadDetail.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onBillingInitialized() {
                    readyToPurchase = true;
                }
            });

            // The listener is attached only if the billing processor constructor above did not
            // throw, since both sit in the same try block.
            btn_download_detail = findViewById(R.id.btn_download_detail);
            btn_download_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Owning any one of the three products unlocks the ad branch. For example, if
                    // only iap.gachamod.3 is owned, the third check is true and the whole
                    // condition is false.
                    if (!(bp.isPurchased("iap.gachamod.1")) && !(bp.isPurchased("iap.gachamod.2")) && !(bp.isPurchased("iap.gachamod.3"))) {
                        // Nothing bought yet: offer one of the two products at random
                        if (new Random().nextBoolean()) {
                            // Returning here starts nothing, and the coin is flipped again on the
                            // next tap.
                            if (!readyToPurchase) {
                                Toast.makeText(DownloadDetail.this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            bp.purchase(DownloadDetail.this, "iap.gachamod.2");
                        } else {
                            if (!readyToPurchase) {
                                Toast.makeText(DownloadDetail.this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            bp.purchase(DownloadDetail.this, "iap.gachamod.3");
                        }
                    } else {
                        // Owners still see an ad first, and the URL opens only from onAdClosed, so
                        // the link stays closed until that callback runs.
                        UnityHelpAds.getInstance().showAd(DownloadDetail.this, new UnityHelpAds.AdCalbackListener() {
                            @Override
                            public void onAdClosed() {
                                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(mIntent);
                            }
                        });
                    }
                }
            });

        } catch (Exception e){}
    }

    /**
     * Because super is not called, the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // bp stays null if its constructor threw in onCreate, hence the null check before
            // release.
            try {
                if (bp != null)
                    bp.release();
            }catch (Exception e){}
    }
}
