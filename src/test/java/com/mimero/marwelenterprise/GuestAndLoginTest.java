/*
 * Robolectric tests of the screens seen before login: the guest dashboard with its banner slider
 * and product grid, and LoginActivity with its field checks, a refused login and a successful one.
 * Each test starts the API server through Shop.start; the empty-list case swaps the products
 * answer and puts it back in finally. Network results arrive later on the main looper, so the
 * tests wait with Shop.waitFor or Shop.settle before asserting.
 */
package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Ui.Acitvites.Dashbosrd;
import com.mimero.marwelenterprise.Ui.Acitvites.LoginActivity;
import com.mimero.marwelenterprise.Ui.Acitvites.WithoutloginDashboard;
import com.smarteist.autoimageslider.SliderView;
import com.sun.net.httpserver.HttpContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuestAndLoginTest {

    @Before
    public void startServer() {
        Shop.start();
    }

    /**
     * Reads which drawable resource the slider's first child ImageView was created from, so the
     * current banner can be compared by id.
     */
    private static int banner(SliderView slider) {
        return shadowOf(((ImageView) slider.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guestScreenShowsBannersProductsAndLogin() {
        WithoutloginDashboard guest = Robolectric.buildActivity(WithoutloginDashboard.class).setup().get();
        RecyclerView grid = guest.findViewById(R.id.productlist);
        // Waiting for laid-out children, not just an adapter, lets the view-holder lookup below
        // find position 0.
        Shop.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Products fill a two-column grid; the first cell shows the name, category name and SKU.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Steel Bolt M8", ((TextView) first.itemView.findViewById(R.id.txv_productname)).getText().toString());
        assertEquals("Fasteners", ((TextView) first.itemView.findViewById(R.id.txv_pcategory)).getText().toString());
        assertEquals("SB-M8", ((TextView) first.itemView.findViewById(R.id.txv_sku)).getText().toString());

        SliderView slider = guest.findViewById(R.id.imageSlider);
        // Each four seconds of looper time advances the slider one banner: ban2 first, then ban1,
        // then ban2 again.
        assertEquals(R.drawable.ban2, banner(slider));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.ban1, banner(slider));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.ban2, banner(slider));

        guest.findViewById(R.id.tvlogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestScreenReportsAnEmptyProductList() {
        HttpContext empty = Shop.answer("/products.php", "{\"data\":[]}");
        try {
            WithoutloginDashboard guest = Robolectric.buildActivity(WithoutloginDashboard.class).setup().get();
            Shop.settle();
            // An empty product list is reported on the guest screen as "Something Went Wrong".
            assertTrue(Shop.snackbars(guest).contains("Something Went Wrong"));
        } finally {
            Shop.restore(empty);
        }
    }

    @Test
    public void loginChecksFieldsShowsRefusalAndStoresProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.etd_username);
        EditText pass = login.findViewById(R.id.etd_password);
        // Empty fields are checked user name first: with both empty only the name message is
        // asserted, then the password message once a name is set.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Shop.snackbars(login).contains("Enter Valid User Name"));
        user.setText("ravi");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Shop.snackbars(login).contains("Enter Valid Password"));

        pass.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password shows "Invalid User Name Or Password" and starts no activity.
        Shop.waitFor(() -> Shop.snackbars(login).contains("Invalid User Name Or Password"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        pass.setText("ravi@123");
        login.findViewById(R.id.btn_login).performClick();
        Shop.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashbosrd.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the login screen from the back stack, so back from
        // Dashbosrd cannot return to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SharePrefrence keys = new SharePrefrence();
        SharedPreferences sp = login.getSharedPreferences(keys.getPrefernceNameLogin(), Context.MODE_PRIVATE);
        // The profile is stored with the flag set to true, but no password entry is kept.
        assertTrue(sp.getBoolean(keys.getFlag(), false));
        assertEquals("1", sp.getString(keys.getUserId(), null));
        assertEquals("ravi", sp.getString(keys.getUserName(), null));
        assertEquals("Mehta Hardware", sp.getString(keys.getCname(), null));
        assertEquals("27ABCDE1234F1Z5", sp.getString(keys.getGst(), null));
        assertFalse(sp.contains(keys.getOrPassword()));
    }
}
