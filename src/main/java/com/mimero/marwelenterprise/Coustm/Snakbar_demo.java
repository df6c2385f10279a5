package com.mimero.marwelenterprise.Coustm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mimero.marwelenterprise.R;

/**
 * Shows a message in a snackbar on the given view, in white text like CheckInternet.show.
 */
public class Snakbar_demo {
    /**
     * The latest snackbar. While another one is on screen, SnackbarManager holds the next only
     * weakly, so without this reference it could be collected and never show.
     */
    static Snackbar latest;
    View view;
    Context context;
    String text;

    public Snakbar_demo(View view, Context context, String text) {
        this.view = view;
        this.context = context;
        this.text = text;
    }

    public void show() {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        latest = snackbar;
        snackbar.show();
    }
}
