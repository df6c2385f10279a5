/*
 * Robolectric tests of the cart from both ends: adding, updating and removing items on the product
 * list inside Dashbosrd, and showing, confirming and clearing them on NewOrderActivity. Each test
 * starts the API server through Shop.start and opens a Database on the test application, so
 * assertions read the cart table directly while clicks go through the screens. The login state set
 * here is only the user id the server checks when an order is placed.
 */
package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Api.Model.Data;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Ui.Acitvites.Dashbosrd;
import com.mimero.marwelenterprise.Ui.Acitvites.NewOrderActivity;
import com.sun.net.httpserver.HttpContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final SharePrefrence keys = new SharePrefrence();
    private Database db;

    @Before
    public void startServer() {
        Shop.start();
        db = new Database(RuntimeEnvironment.getApplication());
    }

    /**
     * commit writes synchronously, so an activity built right after sees the id.
     */
    private void loginAs(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(keys.getPrefernceNameLogin(), Context.MODE_PRIVATE)
                .edit().putString(keys.getUserId(), userId).commit();
    }

    /**
     * Shop.settle runs first; the position must already be laid out, otherwise the holder lookup
     * gives null.
     */
    private static View row(RecyclerView list, int position) {
        Shop.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The negative button is the one that removes, as the checks after each call show.
     */
    private static void confirmRemoval(View row) {
        row.findViewById(R.id.btn_removeCart).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shop.settle();
    }

    @Test
    public void productsSearchAddUpdateAndRemove() {
        Dashbosrd dashboard = Robolectric.buildActivity(Dashbosrd.class).setup().get();
        Shop.settle();
        // The dashboard opens on the orders tab, so the home item is clicked to bring up the
        // product list.
        dashboard.findViewById(R.id.navigation_home).performClick();
        Shop.settle();
        RecyclerView list = dashboard.findViewById(R.id.productlist);
        EditText search = dashboard.findViewById(R.id.etd_search);
        assertEquals(4, list.getAdapter().getItemCount());
        // The filter ignores case and covers both name and SKU: "BOLT" leaves one product, "ws-2"
        // finds WS-200, and empty text restores all four.
        search.setText("BOLT");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Steel Bolt M8", Shop.text(row(list, 0), R.id.txv_productname));
        search.setText("ws-2");
        assertEquals("WS-200", Shop.text(row(list, 0), R.id.txv_sku));
        search.setText("");
        assertEquals(4, list.getAdapter().getItemCount());

        // Blank, zero and an eleven-digit count are all refused with "Add Qty"; 99999999999 is
        // larger than the int maximum of 2147483647.
        for (String qty : new String[] {"", "0", "99999999999"}) {
            ((EditText) row(list, 0).findViewById(R.id.etd_qty)).setText(qty);
            row(list, 0).findViewById(R.id.btn_add).performClick();
            assertTrue(Shop.snackbars(dashboard).contains("Add Qty"));
        }
        assertFalse(db.checkProduct("5"));

        ((EditText) row(list, 0).findViewById(R.id.etd_qty)).setText("2");
        // A valid count is stored with the spinner's default unit "dz". The badge counts rows, not
        // pieces, and the row swaps its add button for the update controls.
        row(list, 0).findViewById(R.id.btn_add).performClick();
        assertEquals("2", db.getQty("5"));
        assertEquals("dz", db.getType("5"));
        assertEquals("1", Shop.text(dashboard.getWindow().getDecorView(), R.id.txv_cartcount));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lin_update).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_add).getVisibility());

        ((EditText) row(list, 0).findViewById(R.id.etd_qty)).setText("99999999999");
        // An oversized update is ignored and the stored "2" stays.
        row(list, 0).findViewById(R.id.btn_update).performClick();
        assertEquals("2", db.getQty("5"));
        ((EditText) row(list, 0).findViewById(R.id.etd_qty)).setText("6");
        ((Spinner) row(list, 0).findViewById(R.id.sp_qty)).setSelection(1);
        // Spinner position 1 is "pcs" and position 0 is "dz"; after the update the rebound row
        // keeps position 1.
        row(list, 0).findViewById(R.id.btn_update).performClick();
        assertEquals("6", db.getQty("5"));
        assertEquals("pcs", db.getType("5"));
        assertEquals(1, ((Spinner) row(list, 0).findViewById(R.id.sp_qty)).getSelectedItemPosition());

        // Removal brings the badge back to "0" and the row back to its add button.
        confirmRemoval(row(list, 0));
        assertFalse(db.checkProduct("5"));
        assertEquals("0", Shop.text(dashboard.getWindow().getDecorView(), R.id.txv_cartcount));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void productListSurvivesEarlySearchAndEmptyOrFailedReloads() {
        ActivityController<Dashbosrd> controller = Robolectric.buildActivity(Dashbosrd.class).setup();
        Dashbosrd dashboard = controller.get();
        Shop.settle();
        dashboard.findViewById(R.id.navigation_home).performClick();
        // Running pending transactions puts the fragment's search box in place, so "bolt" is typed
        // before the product answer is handled; the list that then loads still shows all four.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        ((EditText) dashboard.findViewById(R.id.etd_search)).setText("bolt");
        Shop.settle();
        RecyclerView list = dashboard.findViewById(R.id.productlist);
        assertEquals(4, list.getAdapter().getItemCount());

        // Pausing and resuming makes the screen ask again; an empty list and an error answer both
        // leave the four loaded products in place.
        for (String answer : new String[] {"{\"data\":[]}", "{\"data\":[{\"user\":{\"error\":\"Server Busy\"}}]}"}) {
            HttpContext context = Shop.answer("/products.php", answer);
            try {
                controller.pause().resume();
                Shop.settle();
                assertEquals(4, list.getAdapter().getItemCount());
                assertEquals("Steel Bolt M8", Shop.text(row(list, 0), R.id.txv_productname));
            } finally {
                // Restoring in finally puts the normal answer back even when an assertion fails.
                Shop.restore(context);
            }
        }
    }

    @Test
    public void cartPlacesOrderOrKeepsItWhenRefused() throws Exception {
        db.addToCart("5", "Steel Bolt M8", "2", "dz", "bolt-m8.jpg", "SB-M8", "1");
        db.addToCart("7", "Wood Screw 2in", "3", "dz", "wood-screw.jpg", "WS-200", "1");
        // The server refuses user "99" with "Unknown User", so the cart keeps both rows and the
        // screen stays open.
        loginAs("99");
        NewOrderActivity cart = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.productlist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lin_cart).getVisibility());

        cart.findViewById(R.id.lin_place_order).performClick();
        // The confirmation dialog lists every cart row, with count and unit joined by a space,
        // such as "3 dz".
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView rows = confirmation.findViewById(R.id.productlist);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Wood Screw 2in", Shop.text(row(rows, 1), R.id.txv_productname));
        assertEquals("WS-200", Shop.text(row(rows, 1), R.id.txv_sku));
        assertEquals("3 dz", Shop.text(row(rows, 1), R.id.txv_pqty));
        confirmation.findViewById(R.id.confirm).performClick();
        // Retrofit delivers the order answer later on the main looper, so Shop.waitFor is used
        // instead of an immediate assertion.
        Shop.waitFor(() -> Shop.snackbars(cart).contains("Unknown User"));
        assertEquals(2, db.getCartItems().size());
        assertFalse(cart.isFinishing());

        loginAs("2");
        // The same dialog is confirmed again as user "2": this time the cart empties, the screen
        // finishes and Dashbosrd starts.
        confirmation.findViewById(R.id.confirm).performClick();
        Shop.waitFor(cart::isFinishing);
        assertEquals(Dashbosrd.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, db.getCartItems().size());
        // execute() fetches the orders synchronously; the last element is taken as the newest
        // order, holding comma-joined values in cart-row order.
        List<User> orders = NetworkClient.getClient().create(NetworkService.class).getorders("2").execute().body().getUser();
        Data placed = orders.get(orders.size() - 1).getUser();
        assertEquals("Steel Bolt M8,Wood Screw 2in", placed.getProductname());
        assertEquals("SB-M8,WS-200", placed.getSku());
        assertEquals("2 dz,3 dz", placed.getQuantity());
    }

    @Test
    public void cartRemovalLeavesTheEmptyCartView() {
        // With no rows the screen shows the empty-cart view instead of the cart layout.
        NewOrderActivity empty = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_empty_cart).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lin_cart).getVisibility());

        // A row stored with unit "pcs" opens with the spinner at position 1.
        db.addToCart("9", "PVC Pipe Clamp", "1", "pcs", "pipe-clamp.jpg", "PC-25", "2");
        NewOrderActivity cart = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.productlist);
        assertEquals(1, ((Spinner) row(list, 0).findViewById(R.id.sp_qty)).getSelectedItemPosition());
        ((EditText) row(list, 0).findViewById(R.id.etd_qty)).setText("99999999999");
        // An oversized count leaves the stored "1", and removing the only row brings back the
        // empty-cart view with a zero badge.
        row(list, 0).findViewById(R.id.btn_update).performClick();
        assertEquals("1", db.getQty("9"));
        confirmRemoval(row(list, 0));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("0", Shop.text(cart.getWindow().getDecorView(), R.id.txv_cartcount));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lin_empty_cart).getVisibility());
    }
}
