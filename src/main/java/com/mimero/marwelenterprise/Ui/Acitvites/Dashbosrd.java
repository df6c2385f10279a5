/*
 * Hosts the main screen. A bottom navigation bar swaps the product, order and profile fragments
 * into one container, and tapping the toolbar cart area opens NewOrderActivity. In onCreate the
 * listener is attached before the orders item is selected, so that selection loads OrdersFragment
 * at start. Each resume refreshes the cart badge from the number of local cart rows.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.R;
import com.mimero.marwelenterprise.Ui.Fragment.OrdersFragment;
import com.mimero.marwelenterprise.Ui.Fragment.ProductFragment;
import com.mimero.marwelenterprise.Ui.Fragment.ProfileFragment;

public class Dashbosrd extends AppCompatActivity {

   private TextView mTextMessage;
   RelativeLayout rv_cart_toolbar;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected. An unknown id returns false and
            // leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:


                    // Each tap builds a new fragment instance, so nothing is carried over from an
                    // earlier visit to the same tab.
                    loadFragment(new ProductFragment());
                    return true;
                case R.id.navigation_dashboard:

                    loadFragment(new OrdersFragment());



                    return true;
                case R.id.navigation_notifications:

                    loadFragment(new ProfileFragment());

                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbosrd);
        rv_cart_toolbar=findViewById(R.id.rv_cart_toolbar);
        mTextMessage =  findViewById(R.id.message);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must follow the listener assignment: selecting programmatically fires the listener,
        // which is what loads the first fragment.
        navView.setSelectedItemId(R.id.navigation_dashboard);

        rv_cart_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashbosrd.this,NewOrderActivity.class);
                startActivity(intent);
            }
        });



    }

    /**
     * replace removes whatever fragment the container holds. A null fragment does nothing and
     * returns false.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Shows the number of cart rows, not the sum of quantities. For example, two rows with qty "3"
     * and "5" show "2".
     */
    public void cartCount(){

        Database db = new Database(Dashbosrd.this);


        TextView cartQty=findViewById(R.id.txv_cartcount);
        cartQty.setText(""+db.getCartItems().size());


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recounting here updates the badge after the user comes back from another screen, such as
        // NewOrderActivity.
        cartCount();

    }
}
