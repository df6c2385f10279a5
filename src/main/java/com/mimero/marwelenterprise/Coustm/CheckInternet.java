/*
 * Reports whether the device has a connected network, and shows a red "No Connection!!" snackbar
 * that stays on screen. The shown snackbar is also stored in the static field Snakbar_demo.latest.
 */
package com.mimero.marwelenterprise.Coustm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mimero.marwelenterprise.R;

public class CheckInternet extends Application {
    /**
     * Scans every NetworkInfo and returns true at the first one in the CONNECTED state. A null
     * ConnectivityManager or a null info array gives false.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public static  void show(Context context,View view){
        // LENGTH_INDEFINITE keeps the bar visible until it is dismissed or replaced.
        Snackbar snackbar = Snackbar.make(view, "No Connection!!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.white));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.red_500));
        // snackbar_text is the Material library's id for the snackbar's message TextView, so this
        // recolours the message text.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Replaces whatever snackbar the static field held before, then shows this one.
        Snakbar_demo.latest = snackbar;
        snackbar.show();

    }
}
