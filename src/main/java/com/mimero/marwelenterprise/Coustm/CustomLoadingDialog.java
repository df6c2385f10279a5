package com.mimero.marwelenterprise.Coustm;

import android.app.Dialog;
import android.content.Context;

import com.mimero.marwelenterprise.R;

/**
 * The loading dialog shown while a request is running.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.custom_loading_dialog);
        setCancelable(false);
    }
}
