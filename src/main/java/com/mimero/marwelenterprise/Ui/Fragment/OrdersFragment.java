/*
 * Shows the orders screen: a greeting built from the saved login name, a button that hands the
 * host's container to ProductFragment, and tabs over three HomeFragment pages built with "all",
 * "pending" and "approved". onCreateView inflates the layout and keeps it in view. onResume then
 * finds the pager and tabs inside that same view, so it depends on onCreateView having run first.
 */
package com.mimero.marwelenterprise.Ui.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrdersFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
/**
 * The inflated root, kept so that onResume can find the pager and tabs after creation.
 */
View view;
    SharedPreferences preferences;
    SharePrefrence sharePrefrence;
    TextView username;
    CardView place_new_order;
    public OrdersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_orders, container, false);

        sharePrefrence = new SharePrefrence();
        preferences = getContext().getSharedPreferences(sharePrefrence.getPrefernceNameLogin(), Context.MODE_PRIVATE);

        TextView text = view.findViewById(R.id.marquee);
        username = view.findViewById(R.id.username);
        place_new_order = view.findViewById(R.id.place_new_order);
        // A TextView with marquee ellipsizing scrolls its text only while it is selected.
        text.setSelected(true);
        // Falls back to "User" when no name is stored, which shows "Hi User".
        username.setText("Hi "+preferences.getString(sharePrefrence.getUserName(),"User"));
        place_new_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newFragment = new ProductFragment();
                FragmentManager fragmentManager =getFragmentManager();
                // getFragmentManager returns null once the fragment is detached, and a click then
                // does nothing.
                if(fragmentManager!=null) {

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The container id is in the host activity's layout, so ProductFragment takes
                    // this fragment's place instead of nesting inside it. The bottom navigation is
                    // then moved to the home item to match.
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.commit();
                    BottomNavigationView   bottomNavigationView = getActivity().findViewById(R.id.navigation);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                }
            }
        });
      return view;
    }
    private void setupViewPager(ViewPager viewPagers) {
        // The child fragment manager is used because the pages live inside this fragment's view.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new HomeFragment("all"), "All");
        adapter.addFragment(new HomeFragment("pending"), "Pending");

        adapter.addFragment(new HomeFragment("approved"), "Approved");
        viewPagers.setAdapter(adapter);
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * This list runs parallel to mFragmentTitleList, so index i of each belongs to the same
         * page. addFragment keeps them aligned by appending to both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onResume() {
        // This runs on every resume, so each resume gives the pager a new adapter with three new
        // pages.
        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        super.onResume();
    }
}
