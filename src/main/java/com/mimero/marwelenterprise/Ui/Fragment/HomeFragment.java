/*
 * Lists the signed-in user's orders, filtered by the type given to the fragment: all orders, only
 * approved ones, or all the others. onCreateView reads the type and the login preferences, then
 * getorders fetches the orders for the stored user id, filters them and reverses their order
 * before attaching OrderAdapter. Each order card shows its date, id, a status colour and a preview
 * of at most three of its products through a nested ProductDataAdapter. Tapping the card opens a
 * dialog with the full product list. Product names, SKUs and quantities arrive as comma-separated
 * strings and are split into parallel lists matched by position.
 */
package com.mimero.marwelenterprise.Ui.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Api.Model.ModelMain;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Coustm.Snakbar_demo;
import com.mimero.marwelenterprise.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    View view;
    RecyclerView rvproductList;
    /**
     * Holds the filtered, reversed list that OrderAdapter reads directly for its count, for each
     * bind and for the detail dialog.
     */
    private List<User> orders;
    private OrderAdapter mAdapter;
    SharedPreferences preferences;
    /**
     * Filter key, compared ignoring case: "all", "Approved", or any other value for the orders
     * that are not approved.
     */
    String type;
    SharePrefrence sharePrefrence;

    /**
     * The filter in getorders calls methods on type, so type must be non-null by the time a
     * successful response arrives. It is kept in the arguments, which onCreateView reads and the
     * system gives back to a fragment it recreates with the no-argument constructor.
     */
    public HomeFragment(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_home, container, false);
        sharePrefrence=new SharePrefrence();
        type=getArguments().getString("type");
        // Preferences are opened before getorders is called, because it reads the user id from
        // them.
        preferences = getContext().getSharedPreferences(sharePrefrence.getPrefernceNameLogin(),
                Context.MODE_PRIVATE);

        rvproductList=view.findViewById(R.id.productlist);

        // Runs on every view creation, so returning to this fragment fetches the orders and
        // rebuilds the list again.
        getorders();
        return view;
    }

    public String getDate(long milliSeconds) {
        // The value is a Unix time in seconds
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Seconds times 1000 gives the milliseconds Calendar expects; for example 60 becomes
        // 60000, one minute after the epoch, then formatted with the dd MMM yyyy pattern.
        calendar.setTimeInMillis(milliSeconds * 1000);
        return DateFormat.format("dd MMM yyyy", calendar).toString();
    }

    public void getorders(){
        orders=new ArrayList<>();
        CustomLoadingDialog customLoadingDialog=new CustomLoadingDialog(getActivity());
        customLoadingDialog.show();
        NetworkService apiService = NetworkClient.getClient().create(NetworkService.class);
        // The user id is read under the key SharePrefrence supplies; if none is stored, the string
        // "0" is sent instead.
        Call<ModelMain> call = apiService.getorders(preferences.getString(sharePrefrence.getUserId(), "0"));
        call.enqueue(new Callback<ModelMain>() {
            @Override
            public void onResponse(Call<ModelMain> call, Response<ModelMain> response) {
                if (response.body()!=null){
                    if (response.body().getUser()!=null){
                        // An empty list or a null first element gives the generic message; a
                        // non-null error on the first element shows the server's own text instead.
                        if (!response.body().getUser().isEmpty() && response.body().getUser().get(0)!=null){

                            if (response.body().getUser().get(0).getUser().getError()==null){
                                List<User> all = response.body().getUser();
                                orders = new ArrayList<>();

                                    // Example with statuses [Approved, Pending, approved]: "all"
                                    // keeps all three, "Approved" keeps the first and third
                                    // because matching ignores case, and any other type keeps only
                                    // Pending. Both loops call methods on each order's status, so
                                    // every status must be non-null.
                                    if (type.equalsIgnoreCase("all"))
                                        orders.addAll(all);
                                    else if (type.equalsIgnoreCase("Approved")) {
                                        for (int i = 0; i < all.size(); i++) {
                                            if (all.get(i).getUser().getStatus().equalsIgnoreCase("Approved")) {
                                                orders.add(all.get(i));
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < all.size(); i++) {
                                            if (!all.get(i).getUser().getStatus().equalsIgnoreCase("Approved")) {
                                                orders.add(all.get(i));
                                            }
                                        }
                                    }

                                // Runs after filtering, so it reverses whichever subset was kept;
                                // server order [A, B, C] is shown as C, B, A.
                                Collections.reverse(orders);
                                // Built only once orders holds the final list, since the adapter
                                // reads the field rather than a copy.
                                mAdapter = new OrderAdapter();
                               RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                rvproductList.setLayoutManager(mLayoutManager);
                                rvproductList.setItemAnimator(new DefaultItemAnimator());
                                rvproductList.setAdapter(mAdapter);

                            }else {
                                new Snakbar_demo(rvproductList, getActivity(),
                                        response.body().getUser().get(0).getUser().getError()).show();
                            }
                            // Covers both the success path and the error-field path; each of the
                            // other branches and onFailure dismisses the dialog itself.
                            customLoadingDialog.dismiss();


                        }else {
                            new Snakbar_demo(rvproductList, getActivity(),
                                    "Something Went Wrong").show();
                            customLoadingDialog.dismiss();

                        }

                    }else {
                        new Snakbar_demo(rvproductList, getActivity(),
                                "Something Went Wrong").show();
                        customLoadingDialog.dismiss();

                    }
                }else {
                    new Snakbar_demo(rvproductList, getActivity(),
                            "Something Went Wrong").show();
                    customLoadingDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ModelMain> call, Throwable t) {
                new Snakbar_demo(rvproductList, getActivity(),
                        "Something Went Wrong").show();
                customLoadingDialog.dismiss();
            }
        });
    }

    public class ProductDataAdapter extends RecyclerView.Adapter<ProductDataAdapter.MyViewHolder> {

        /**
         * Private copies of the three lists, so later changes to the caller's lists do not reach
         * this adapter.
         */
        ArrayList<String> product=new ArrayList<>();
        ArrayList<String> sku=new ArrayList<>();
        ArrayList<String> qty=new ArrayList<>();
        /**
         * Chooses the row cap in getItemCount: "upper" for the card preview, any other value such
         * as "inner" for the full dialog list.
         */
        String tag;

        public ProductDataAdapter(List<String> productname, List<String> sku, List<String> qty, String tag) {
            product.addAll(productname);
            this.qty.addAll(qty);
            this.sku.addAll(sku);
            this.tag=tag;
        }

        @NonNull
        @Override
        public ProductDataAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_list_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductDataAdapter.MyViewHolder holder, int position) {
            // Row i pairs the i-th entries of the three lists, so the SKU and quantity lists need
            // at least as many entries as product; for "Pen,Ink" with "P1,I1" and "2,5", row 1
            // shows Ink, I1 and 5.
            holder.txv_producname.setText(product.get(position));
            holder.txv_pqty.setText(qty.get(position));
            holder.txv_sku.setText(sku.get(position));
        }

        @Override
        public int getItemCount() {
            // The "upper" preview shows at most three products
            if (tag.equalsIgnoreCase("upper")) {
                // With five products the preview shows three rows; with two it shows both.
                if (product.size() < 3)
                    return product.size();
                else return 3;
            }
            else
                return product.size();

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txv_producname;
            TextView txv_sku;
            TextView txv_pqty;

            public MyViewHolder(View view) {
                super(view);

                txv_producname = view.findViewById(R.id.txv_productname);
                txv_sku=view.findViewById(R.id.txv_sku);
                txv_pqty=view.findViewById(R.id.txv_pqty);
            }
        }
    }

    public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

        /**
         * Captured on creation so the detail dialog can inflate its layout with this
         * RecyclerView's layout parameters; a holder is always created before its row can be
         * clicked.
         */
        ViewGroup parent;
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            this.parent=parent;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The time field is a decimal string of seconds since the epoch; Long.parseLong
            // accepts only digits with an optional sign, and getDate turns the number into the
            // shown date.
            holder.order_date.setText(getDate(Long.parseLong(orders.get(position).getUser().getTime())));
            holder.order_id.setText(orders.get(position).getUser().getOrderid());
            // Only an "Approved" status, in any case, gets the approve background; every other
            // status gets the pending one.
            if (orders.get(position).getUser().getStatus().equalsIgnoreCase("Approved"))

                holder.ll_status.setBackground(getResources().getDrawable(R.drawable.shape_gradiant_approve));
            else
                holder.ll_status.setBackground(getResources().getDrawable(R.drawable.shape_gradiant_pending));

          // The details row and the card both forward their clicks to the item view, so all three
          // open the same dialog through the one listener set further down.
          holder.llviewdetails.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  holder.view.performClick();

              }
          });
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.view.performClick();

                }
            });

            // The three comma-separated fields are split into parallel lists; the starting
            // ArrayLists are replaced by the fixed-size lists Arrays.asList returns.
            List<String> products=new ArrayList<>();
            List<String> sku=new ArrayList<>();
            List<String> qty=new ArrayList<>();
            products= Arrays.asList(orders.get(position).getUser()
                    .getProductname().split(","));
            sku= Arrays.asList(orders.get(position).getUser()
                    .getSku().split(","));
            qty= Arrays.asList(orders.get(position).getUser()
                    .getQuantity().split(","));
            // A new preview adapter and layout manager are made on each bind, because a recycled
            // holder must show the products of its new order.
            holder.mAdapter1 = new ProductDataAdapter(products,sku,qty,"upper");
              RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            holder.recyclerView.setLayoutManager(mLayoutManager);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.recyclerView.setAdapter(holder.mAdapter1);

            // Shows the full order in a dialog
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Inflated against the stored parent only for layout parameters; the view goes
                    // to the dialog, not into the list.
                    View view = inflater.inflate(R.layout.order_detail, OrderAdapter.this.parent, false);
                    RecyclerView rvproductListnew;
                    rvproductListnew = view.findViewById(R.id.productlist);
                    LinearLayout ll_status_new;
                    ll_status_new=view.findViewById(R.id.ll_status_horizontally);

                    // Same status rule as on the card, using the horizontal variants of the two
                    // backgrounds.
                    if (orders.get(position).getUser().getStatus().equalsIgnoreCase("Approved"))

                        ll_status_new.setBackground(getResources().getDrawable(R.drawable.shape_gradiant_approve_horizontal));
                    else
                        ll_status_new.setBackground(getResources().getDrawable(R.drawable.shape_gradiant_pending_horizotal));



                    TextView order_date;
                    TextView order_id;

                    order_date = view.findViewById(R.id.order_date);
                    order_id = view.findViewById(R.id.order_id);
                    // Values are read from orders again at click time, using the position captured
                    // when the row was bound.
                    order_date.setText(getDate(Long.parseLong(orders.get(position).getUser().getTime())));
                    order_id.setText(orders.get(position).getUser().getOrderid());

                    List<String> products = new ArrayList<>();
                    List<String> sku = new ArrayList<>();
                    List<String> qty = new ArrayList<>();
                    products = Arrays.asList(orders.get(position).getUser()
                            .getProductname().split(","));
                    sku = Arrays.asList(orders.get(position).getUser()
                            .getSku().split(","));
                    qty = Arrays.asList(orders.get(position).getUser()
                            .getQuantity().split(","));
                    // The "inner" tag lifts the three-row cap, so the dialog lists every product
                    // of the order.
                    ProductDataAdapter innerRecyclerView = new ProductDataAdapter(products, sku, qty,"inner");
                    rvproductListnew.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvproductListnew.setItemAnimator(new DefaultItemAnimator());
                    rvproductListnew.setAdapter(innerRecyclerView);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setView(view);
                    AlertDialog alertDialog = builder.create();
                    // The window background is replaced after create, once the dialog has a
                    // window, and before show.
                    alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transprent_background));
                    alertDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current orders field, which getorders set before creating this adapter.
            return orders.size();
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView order_date;
            TextView order_id;
            LinearLayout llviewdetails;
            LinearLayout ll_status;
            CardView card_view;
            /**
             * Replaced on each bind by a new preview adapter for that position's order.
             */
            ProductDataAdapter mAdapter1;
            View view;

            public MyViewHolder(View view) {
                super(view);
                // The item root is kept so the forwarding click listeners can call performClick on
                // it.
                this.view=view;
                recyclerView = view.findViewById(R.id.productlist);
                order_date = view.findViewById(R.id.order_date);
                order_id=view.findViewById(R.id.order_id);
                llviewdetails=view.findViewById(R.id.llviewdetails);
                ll_status=view.findViewById(R.id.ll_status_vertical);
                card_view=view.findViewById(R.id.card_view);
            }

        }

    }

}
