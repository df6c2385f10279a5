/*
 * Robolectric tests of two pieces used across the screens: the order confirmation page together
 * with CheckInternet, and the Database cart store driven directly without any screen. The first
 * test flips the shadow ConnectivityManager to disconnected and reads the snackbar that
 * CheckInternet.show puts up. The second walks one cart through add, update, delete and clear,
 * checking the stored values after each step.
 */
package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimero.marwelenterprise.Coustm.Cart;
import com.mimero.marwelenterprise.Coustm.CheckInternet;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.Ui.Acitvites.OrderConfirmationPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void confirmationPageOpensAndConnectivityIsToldAndShown() {
        Activity page = Robolectric.buildActivity(OrderConfirmationPage.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The page's title is the first child of the first view inside the content frame.
        assertEquals("Order Placed", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CheckInternet);
        // Robolectric's default network counts as connected, so the check is true before the loop
        // marks both mobile and wifi disconnected.
        assertTrue(CheckInternet.isConnectingToInternet(app));
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(CheckInternet.isConnectingToInternet(app));

        CheckInternet.show(page, content);
        assertEquals(List.of("No Connection!!"), Shop.snackbars(page));
        // Two getParent steps climb from the message text to the bar view, whose background
        // carries the red colour.
        View bar = (View) page.findViewById(R.id.snackbar_text).getParent().getParent();
        assertEquals(page.getColor(R.color.red_500), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void cartStoreAddsChecksUpdatesAndDeletes() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        assertFalse(db.checkProduct("5"));
        // For a product not in the cart, getQty falls back to "0" and getType to "dz".
        assertEquals("0", db.getQty("5"));
        assertEquals("dz", db.getType("5"));

        db.addToCart("5", "Steel Bolt M8", "2", "pcs", "bolt-m8.jpg", "SB-M8", "1");
        db.addToCart("7", "Wood Screw 2in", "3", "dz", "wood-screw.jpg", "WS-200", "1");
        assertTrue(db.checkProduct("5"));
        assertEquals("2", db.getQty("5"));
        assertEquals("pcs", db.getType("5"));

        // Updating product 5 rewrites only its count and unit; product 7 keeps its "3".
        db.updateToCart("5", "4", "dz");
        assertEquals("4", db.getQty("5"));
        assertEquals("dz", db.getType("5"));
        assertEquals("3", db.getQty("7"));
        List<Cart> rows = db.getCartItems();
        assertEquals(2, rows.size());
        // Rows come back in insertion order, so product 5 is first, with all seven columns as
        // stored.
        Cart first = rows.get(0);
        assertEquals(List.of("5", "Steel Bolt M8", "4", "dz", "bolt-m8.jpg", "SB-M8", "1"), List.of(first.getPid(),
                first.getName(), first.getQty(), first.getType(), first.getImg(), first.getSku(), first.getCategory()));

        db.deleteItemToCart("5");
        assertFalse(db.checkProduct("5"));
        assertEquals(1, db.getCartItems().size());
        db.clearCart();
        assertTrue(db.getCartItems().isEmpty());
    }
}
