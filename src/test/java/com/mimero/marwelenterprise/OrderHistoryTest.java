package com.mimero.marwelenterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Ui.Acitvites.Dashbosrd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Before
    public void startServer() {
        Shop.start();
        SharePrefrence keys = new SharePrefrence();
        RuntimeEnvironment.getApplication().getSharedPreferences(keys.getPrefernceNameLogin(), Context.MODE_PRIVATE)
                .edit().putString(keys.getUserId(), "1").commit();
    }

    /** The order ids that the tab's list shows, top first. */
    private static List<String> orderIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Shop.settle();
            ids.add(Shop.text(list.findViewHolderForAdapterPosition(i).itemView, R.id.order_id));
        }
        return ids;
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsFilterOrdersNewestFirstAndCardOpensAllProducts() {
        Dashbosrd dashboard = Robolectric.buildActivity(Dashbosrd.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        Shop.settle();
        RecyclerView all = tabs.getItem(0).getView().findViewById(R.id.productlist);
        assertEquals(List.of("1003", "1002", "1001"), orderIds(all));
        pager.setCurrentItem(2);
        Shop.settle();
        assertEquals(List.of("1003", "1001"), orderIds(tabs.getItem(2).getView().findViewById(R.id.productlist)));
        pager.setCurrentItem(1);
        Shop.settle();
        RecyclerView pending = tabs.getItem(1).getView().findViewById(R.id.productlist);
        assertEquals(List.of("1002"), orderIds(pending));
        assertEquals(R.drawable.shape_gradiant_pending,
                background(pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_status_vertical)));

        View card = all.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("01 Nov 2025", Shop.text(card, R.id.order_date));
        assertEquals(R.drawable.shape_gradiant_approve, background(card.findViewById(R.id.ll_status_vertical)));
        RecyclerView preview = card.findViewById(R.id.productlist);
        assertEquals(3, preview.getAdapter().getItemCount());
        View firstProduct = preview.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Steel Bolt M8", Shop.text(firstProduct, R.id.txv_productname));
        assertEquals("SB-M8", Shop.text(firstProduct, R.id.txv_sku));
        assertEquals("2 dz", Shop.text(firstProduct, R.id.txv_pqty));

        card.findViewById(R.id.llviewdetails).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        Shop.settle();
        assertEquals("1001", Shop.text(details.getWindow().getDecorView(), R.id.order_id));
        assertEquals(R.drawable.shape_gradiant_approve_horizontal, background(details.findViewById(R.id.ll_status_horizontally)));
        RecyclerView every = details.findViewById(R.id.productlist);
        assertEquals(4, every.getAdapter().getItemCount());
        assertEquals("Brass Tap Washer", Shop.text(every.findViewHolderForAdapterPosition(3).itemView, R.id.txv_productname));
        details.dismiss();

        card.performClick();
        assertEquals("1001", Shop.text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.order_id));
    }

    @Test
    public void restoredTabsKeepTheirFilter() {
        ActivityController<Dashbosrd> controller = Robolectric.buildActivity(Dashbosrd.class).setup();
        Shop.settle();
        controller.recreate();
        Shop.settle();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        RecyclerView all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.productlist);
        assertEquals(List.of("1003", "1002", "1001"), orderIds(all));
    }
}
