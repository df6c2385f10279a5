/*
 * Displays a splash layout for four seconds, then routes by the login flag in the login
 * preferences: to Dashbosrd when it is true, otherwise to WithoutloginDashboard, finishing itself
 * either way.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.R;

public class SplashActivity extends AppCompatActivity {

    SharePrefrence sharePrefrence;
    SharedPreferences sp;
    /**
     * Created on the thread that builds the activity, the main thread, so the delayed route runs
     * there.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharePrefrence=new SharePrefrence();
        sp = getSharedPreferences(sharePrefrence.getPrefernceNameLogin(), MODE_PRIVATE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing flag reads as false, so a fresh install goes to the logged-out
                // dashboard.
                if (sp.getBoolean(sharePrefrence.getFlag(), false) == true) {
                    startActivity(new Intent(SplashActivity.this, Dashbosrd.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, WithoutloginDashboard.class));
                    finish();
                }
            }
        },4000);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay, with Back, drops the pending route.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
