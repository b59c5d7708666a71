// Stand-in for the Play Store's billing service, which the real billing library binds to on a device.
// install() registers it in the Robolectric host. It answers unpaid: it takes no payment, so a buy's
// product is unavailable; it lists as owned only what a test's own call to own() put there.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore extends Binder {
    private static final ComponentName SERVICE = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
    private static final int OK = 0, ITEM_UNAVAILABLE = 4;
    // the billing service protocol's transaction codes that this store reads
    private static final int IS_BILLING_SUPPORTED = 1, GET_SKU_DETAILS = 2, GET_PURCHASES = 4, CONSUME = 5,
            IS_BILLING_SUPPORTED_EXTRA = 10, GET_PURCHASES_EXTRA = 11, GET_SKU_DETAILS_EXTRA = 901;

    private static final List<String> owned = new ArrayList<>();
    public static final List<String> asked = new ArrayList<>();

    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(SERVICE, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new PlayStore());
        owned.clear();
        asked.clear();
    }

    public static void own(String productId) {
        owned.add(productId);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        if (code == IS_BILLING_SUPPORTED || code == CONSUME || code == IS_BILLING_SUPPORTED_EXTRA) {
            reply.writeInt(OK);
            return true;
        }
        Bundle answer = new Bundle();
        if (code == GET_PURCHASES || code == GET_PURCHASES_EXTRA) {
            ArrayList<String> purchases = new ArrayList<>(), signatures = new ArrayList<>();
            for (String productId : owned) {
                purchases.add("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token." + productId + "\"}");
                // Signatures are empty here; the real store signs each purchase.
                signatures.add("");
            }
            answer.putInt("RESPONSE_CODE", OK);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        } else {
            if (code == GET_SKU_DETAILS || code == GET_SKU_DETAILS_EXTRA) {
                // request: api version, package, product type, then the products asked for
                data.enforceInterface("com.android.vending.billing.IInAppBillingService");
                data.readInt();
                data.readString();
                data.readString();
                data.readInt();
                asked.addAll(Bundle.CREATOR.createFromParcel(data).getStringArrayList("ITEM_ID_LIST"));
            }
            // Any other code, known or not, gets ITEM_UNAVAILABLE. The real service returns
            // product details, or fails a code it doesn't know.
            answer.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
