/*
 * Robolectric tests of Dashbosrd and its three fragments: bottom-navigation switching, the orders
 * home with its greeting and tabs, and the profile page read from the login preferences. The tests
 * shape what the screens show by writing to the "login_pref" file through SharePrefrence keys.
 * After each write they open a new dashboard and assert on that one. open and shown both call
 * Shop.settle before the caller reads the screen.
 */
package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Ui.Acitvites.Dashbosrd;
import com.mimero.marwelenterprise.Ui.Acitvites.NewOrderActivity;
import com.mimero.marwelenterprise.Ui.Acitvites.WithoutloginDashboard;
import com.mimero.marwelenterprise.Ui.Fragment.OrdersFragment;
import com.mimero.marwelenterprise.Ui.Fragment.ProductFragment;
import com.mimero.marwelenterprise.Ui.Fragment.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final SharePrefrence keys = new SharePrefrence();
    private SharedPreferences login;

    /**
     * login is the same preference file the app reads, found through the SharePrefrence name.
     */
    @Before
    public void startServer() {
        Shop.start();
        login = RuntimeEnvironment.getApplication().getSharedPreferences(keys.getPrefernceNameLogin(), Context.MODE_PRIVATE);
    }

    private static Dashbosrd open() {
        Dashbosrd dashboard = Robolectric.buildActivity(Dashbosrd.class).setup().get();
        Shop.settle();
        return dashboard;
    }

    /**
     * Returns whichever fragment currently fills fragment_container.
     */
    private static Fragment shown(Dashbosrd dashboard) {
        Shop.settle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void bottomNavigationSwapsFragmentsAndCartBarOpensCart() {
        // Two rows seeded before opening make the toolbar badge read "2".
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.addToCart("5", "Steel Bolt M8", "2", "dz", "bolt-m8.jpg", "SB-M8", "1");
        db.addToCart("7", "Wood Screw 2in", "3", "dz", "wood-screw.jpg", "WS-200", "1");
        Dashbosrd dashboard = open();
        BottomNavigationView navigation = dashboard.findViewById(R.id.navigation);
        // The dashboard starts on the orders item.
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());
        assertTrue(shown(dashboard) instanceof OrdersFragment);
        assertEquals("2", Shop.text(dashboard.getWindow().getDecorView(), R.id.txv_cartcount));

        // home shows ProductFragment, notifications shows ProfileFragment, and dashboard returns
        // to OrdersFragment.
        navigation.findViewById(R.id.navigation_home).performClick();
        assertTrue(shown(dashboard) instanceof ProductFragment);
        navigation.findViewById(R.id.navigation_notifications).performClick();
        assertTrue(shown(dashboard) instanceof ProfileFragment);
        navigation.findViewById(R.id.navigation_dashboard).performClick();
        assertTrue(shown(dashboard) instanceof OrdersFragment);

        // The cart bar only records an intent for NewOrderActivity, since Robolectric does not
        // launch it.
        dashboard.findViewById(R.id.rv_cart_toolbar).performClick();
        assertEquals(NewOrderActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersHomeGreetsUserShowsTabsAndPlacesNewOrder() {
        // The greeting is "Hi " plus the stored user name, with "User" when none is stored.
        assertEquals("Hi User", Shop.text(open().getWindow().getDecorView(), R.id.username));
        login.edit().putString(keys.getUserName(), "ravi").putString(keys.getUserId(), "1").commit();
        Dashbosrd dashboard = open();
        assertEquals("Hi ravi", Shop.text(dashboard.getWindow().getDecorView(), R.id.username));
        // A marquee TextView scrolls only while selected, so the test checks the selection.
        assertTrue(dashboard.findViewById(R.id.marquee).isSelected());
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        // Three tabs, All, Pending and Approved, match the three pager pages.
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Pending", tabs.getTabAt(1).getText().toString());
        assertEquals("Approved", tabs.getTabAt(2).getText().toString());
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.viewpager)).getAdapter().getCount());

        // Placing a new order switches to the products fragment and moves the navigation selection
        // to home as well, so the two stay in step.
        dashboard.findViewById(R.id.place_new_order).performClick();
        assertTrue(shown(dashboard) instanceof ProductFragment);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void profileShowsStoredValuesOrDefaultsAndLogoutClearsLogin() {
        Dashbosrd dashboard = open();
        dashboard.findViewById(R.id.navigation_notifications).performClick();
        android.view.View profile = shown(dashboard).getView();
        // With empty preferences each field shows its fallback text. The company is wrapped in
        // parentheses, and the ID line is "M00" followed by the stored id or by "No ID Found".
        assertEquals("User Full Name", Shop.text(profile, R.id.fname));
        assertEquals("( Company Name )", Shop.text(profile, R.id.cname));
        assertEquals("No-Gst-Found", Shop.text(profile, R.id.txv_gst));
        assertEquals("No Phone Number Found", Shop.text(profile, R.id.txv_phone));
        assertEquals("No Email Found", Shop.text(profile, R.id.txv_email));
        assertEquals("No User Type Found", Shop.text(profile, R.id.txv_usertype));
        assertEquals("M00No ID Found", Shop.text(profile, R.id.txv_did));

        login.edit().putBoolean(keys.getFlag(), true).putString(keys.getUserId(), "1")
                .putString(keys.getFname(), "Ravi Mehta").putString(keys.getCname(), "Mehta Hardware")
                .putString(keys.getGst(), "27ABCDE1234F1Z5").putString(keys.getPhone(), "9876500001")
                .putString(keys.getUserEmail(), "ravi@mehtahardware.test").putString(keys.getUserType(), "Retailer").commit();
        // A new dashboard is opened to show the stored values; id "1" gives "M001".
        dashboard = open();
        dashboard.findViewById(R.id.navigation_notifications).performClick();
        profile = shown(dashboard).getView();
        assertEquals("Ravi Mehta", Shop.text(profile, R.id.fname));
        assertEquals("( Mehta Hardware )", Shop.text(profile, R.id.cname));
        assertEquals("27ABCDE1234F1Z5", Shop.text(profile, R.id.txv_gst));
        assertEquals("9876500001", Shop.text(profile, R.id.txv_phone));
        assertEquals("ravi@mehtahardware.test", Shop.text(profile, R.id.txv_email));
        assertEquals("Retailer", Shop.text(profile, R.id.txv_usertype));
        assertEquals("M001", Shop.text(profile, R.id.txv_did));

        // Logout empties the whole preference file and starts WithoutloginDashboard in a new task.
        profile.findViewById(R.id.lllogout).performClick();
        assertTrue(login.getAll().isEmpty());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WithoutloginDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
