/*
 * Shows a dialog with no title and three choices: continue for free or one of two buys. Each click
 * dismisses the dialog and then passes the choice to the Listener given to setListener.
 * setListener must be called before any button is clicked, because onClick calls the listener
 * without a null check.
 */
package com.BrisaTix.modBrisaTix23.ina;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.BrisaTix.modBrisaTix23.R;

public class ContinueDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void close();
        void buyM();
        void buyY();
    }

    private Listener listener;

    public ContinueDialog(Context context) {
        super(context);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_continue);
        findViewById(R.id.btn_continue_free).setOnClickListener(this);
        findViewById(R.id.btn_buy_m).setOnClickListener(this);
        findViewById(R.id.btn_buy_y).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.btn_continue_free:
                listener.close();
                break;
            case R.id.btn_buy_m:
                listener.buyM();
                break;
            case R.id.btn_buy_y:
                listener.buyY();
                break;
        }
    }
}
