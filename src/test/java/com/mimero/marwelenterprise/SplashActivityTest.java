package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Ui.Acitvites.Dashbosrd;
import com.mimero.marwelenterprise.Ui.Acitvites.SplashActivity;
import com.mimero.marwelenterprise.Ui.Acitvites.WithoutloginDashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String routeAfterDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByTheLoginFlagAfterFourSeconds() {
        assertEquals(WithoutloginDashboard.class.getName(), routeAfterDelay());
        SharePrefrence keys = new SharePrefrence();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(keys.getPrefernceNameLogin(), Context.MODE_PRIVATE)
                .edit().putBoolean(keys.getFlag(), true).commit();
        assertEquals(Dashbosrd.class.getName(), routeAfterDelay());
    }
}
