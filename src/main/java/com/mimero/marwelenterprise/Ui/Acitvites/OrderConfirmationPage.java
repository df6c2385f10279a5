/*
 * Shows a fixed confirmation layout and does nothing beyond inflating it; it reads no extras or
 * data.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mimero.marwelenterprise.R;

public class OrderConfirmationPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation_page);
    }
}
