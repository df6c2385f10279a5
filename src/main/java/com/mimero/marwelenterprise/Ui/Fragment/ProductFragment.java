/*
 * Lists server products with a search box and per-row cart controls backed by the local Database.
 * getproducts fetches the list asynchronously under a loading dialog. On success it fills products
 * and allProducts and installs a new ProductAdapter; otherwise it shows a snackbar message. Typing
 * runs filter over allProducts and passes the result to updateList. Each row shows either the add
 * button or the update and remove controls, depending on whether the Database already holds that
 * product. Every cart change rebinds the list and refreshes the activity's cart counter through
 * cartCount. Both onCreateView and onResume start a load.
 */
package com.mimero.marwelenterprise.Ui.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Api.Model.ModelMain;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.Coustm.Snakbar_demo;
import com.mimero.marwelenterprise.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProductFragment extends Fragment {
/**
 * products is the list the adapter reads. It holds either the full response or the latest
 * filtered subset, and a reload replaces it only when it succeeds.
 */
private List<User> products = new ArrayList<>();
RecyclerView rvproductList;
    /**
     * mAdapter stays null until the first successful load and is replaced by each later one.
     */
    private ProductAdapter mAdapter;
    Database db;
    EditText etd_search;

    public ProductFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product, container, false);

        rvproductList = view.findViewById(R.id.productlist);
        etd_search = view.findViewById(R.id.etd_search);
        // This only queues the request. Retrofit delivers the callback on the main thread after
        // onCreateView returns, and by then db below is set for onBindViewHolder to use.
        getproducts();

        db = new Database(getContext());
        // Only afterTextChanged does work; the other two callbacks are required by the interface
        // and left empty.
        etd_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This receives the field's whole current text, not just the characters that
                // changed.
                filter(editable.toString());
            }
        });
        return view;
    }
    /**
     * allProducts is the full list from the last successful load. filter always searches it rather
     * than products, so clearing the search brings back every product.
     */
    private List<User> allProducts;
    /**
     * This is a case-insensitive substring match on product name or SKU, and an empty query
     * matches every item. For example, "ab" matches the name "Cable" and also the SKU "AB-12".
     * Before the first list arrives there is nothing to search.
     */
    private void filter(String text) {
        // mAdapter is created in the same step that sets allProducts, so once this check passes,
        // updateList has an adapter to call.
        if (allProducts == null) {
            return;
        }
        List<User> temp = new ArrayList<>();
        String query = text.toLowerCase();
        for(User d: allProducts){
            if(d.getUser().getProductName().toLowerCase().contains(query) || d.getUser().getSku().toLowerCase().contains(query)){
                temp.add(d);
            }
        }
        //update recyclerview
        mAdapter.updateList(temp);
    }

    public void getproducts() {
        // A new dialog is made for each call, and every outcome below, success, error text, bad
        // response or failure, ends by dismissing it.
        final CustomLoadingDialog customLoadingDialog = new CustomLoadingDialog(getActivity());
        customLoadingDialog.show();
        NetworkService networkService = NetworkClient.getClient().create(NetworkService.class);
        Call<ModelMain> call = networkService.getproducts("");
        call.enqueue(new Callback<ModelMain>() {
            @Override
            public void onResponse(Call<ModelMain> call, Response<ModelMain> response) {
                // A null body, a null list, an empty list or a null first entry each end with the
                // generic "Something Went Wrong" message.
                if (response.body() != null) {
                    if (response.body().getUser() != null) {
                        if (!response.body().getUser().isEmpty() && response.body().getUser().get(0) != null) {
                            // The whole response is judged by the first item's error field. Null
                            // means success; any other value is shown as the snackbar text.
                            if (response.body().getUser().get(0).getUser().getError() == null) {
                                // allProducts gets its own copy, so a later filter that reassigns
                                // products leaves this base list intact.
                                allProducts = new ArrayList<>();
                                products = response.body().getUser();

                                allProducts.addAll(products);

                                // A new adapter is created on each successful load. It holds no
                                // list of its own and always reads products.
                                mAdapter = new ProductAdapter();
                                // The layout manager and animator are set again on each successful
                                // load, together with the new adapter.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                rvproductList.setLayoutManager(mLayoutManager);
                                rvproductList.setItemAnimator(new DefaultItemAnimator());
                                rvproductList.setAdapter(mAdapter);

                            } else {
                                Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), response.body().getUser().get(0).getUser().getError());
                                snakbar_demo.show();
                            }
                            customLoadingDialog.dismiss();
                        } else {

                            Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Something Went Wrong");
                            snakbar_demo.show();
                            customLoadingDialog.dismiss();
                        }
                    } else {
                        Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Something Went Wrong");
                        snakbar_demo.show();
                        customLoadingDialog.dismiss();
                    }
                } else {

                    Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Something Went Wrong");
                    snakbar_demo.show();
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelMain> call, Throwable t) {


                // Network or conversion failures give the same generic message as a malformed
                // response.
                Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Something Went Wrong");
                snakbar_demo.show();

                customLoadingDialog.dismiss();
            }
        });
    }
    /**
     * As an inner class it reaches the fragment's products, db, rvproductList and cartCount
     * directly.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_row, parent, false);

            return new MyViewHolder(listItem);
        }
        /**
         * This replaces the fragment's products, which the adapter reads directly, and then
         * refreshes the cart counter.
         */
        public void updateList(List<User> list){
            products = list;
            notifyDataSetChanged();
            cartCount();
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The Database decides the row's state. A product already in the cart shows its stored
            // quantity and type with the update and remove controls.
            if(db.checkProduct(products.get(position).getUser().getProductId())){
                holder.btn_add.setVisibility(View.GONE);
                holder.lin_update.setVisibility(View.VISIBLE);
                holder.etd_qty.setText(db.getQty(products.get(position).getUser().getProductId()));
                // A stored type equal to "dz", ignoring case, selects spinner entry 0, and any
                // other type selects entry 1. That type is the spinner text saved by add or
                // update.
                if(db.getType(products.get(position).getUser().getProductId()).equalsIgnoreCase("dz")){
                    holder.sp_qty.setSelection(0);

                }else {
                    holder.sp_qty.setSelection(1);

                }

            }else{
                // Holders are recycled, so the quantity is cleared here. Otherwise a product that
                // is not in the cart would show a previous row's number.
                holder.etd_qty.setText("");

                holder.btn_add.setVisibility(View.VISIBLE);
                holder.lin_update.setVisibility(View.GONE);

            }
            // Listeners are set again on every bind, replacing the ones left from the product this
            // holder showed before.
            holder.btn_removeCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Remove ?");
                    alertDialog.setMessage("Are You Sure Want to remove item From The Cart?");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Sure",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // This deletes by the product id at the position captured when
                                    // the row was bound.
                                    db.deleteItemToCart(products.get(position).getUser().getProductId());

                                    Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Item Removed.");
                                    snakbar_demo.show();
                                    // After the delete, checkProduct is false for this product, so
                                    // the rebind returns its row to the add button.
                                    notifyDataSetChanged();
                                    cartCount();

                                }
                            });

                    alertDialog.show();


                }
            });



            holder.btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(holder.etd_qty.getText().toString().equalsIgnoreCase("")){
                        Snakbar_demo  snakbar_demo = new Snakbar_demo(rvproductList,getActivity(),"Add Qty");
                        snakbar_demo.show();
                    }else {

                        // An empty field is refused first. qty then turns non-numeric or too-large
                        // text into 0, so "0", "-2" and "abc" all get the same "Add Qty" message.
                        if(qty(holder.etd_qty.getText().toString())>0){
                            // The quantity is stored as the raw text, and the type as the
                            // spinner's selected entry.
                            db.updateToCart(products.get(position).getUser().getProductId(), holder.etd_qty.getText().toString(), holder.sp_qty.getSelectedItem().toString());

                            Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Qty Updated");
                            snakbar_demo.show();
                            notifyDataSetChanged();
                            cartCount();

                        }else {
                            Snakbar_demo  snakbar_demo = new Snakbar_demo(rvproductList,getActivity(),"Add Qty");
                            snakbar_demo.show();
                        }
                    }
                }
            });
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.etd_qty.getText().toString().equalsIgnoreCase("")){
                        Snakbar_demo  snakbar_demo = new Snakbar_demo(rvproductList,getActivity(),"Add Qty");
                        snakbar_demo.show();
                    }else {
                        if(qty(holder.etd_qty.getText().toString())>0){
                            // The cart row stores the id, name, quantity text, spinner text, image
                            // name, SKU and category together.
                            db.addToCart(products.get(position).getUser().getProductId(), products.get(position).getUser().getProductName(), holder.etd_qty.getText().toString(), holder.sp_qty.getSelectedItem()+"", products.get(position).getUser().getWebHomeImg(), products.get(position).getUser().getSku(), products.get(position).getUser().getCategory());
                            Snakbar_demo snakbar_demo = new Snakbar_demo(rvproductList, getActivity(), "Product Added To Cart");
                            snakbar_demo.show();


                            // After the add, checkProduct is true for this product, so the rebind
                            // switches its row from the add button to the update controls.
                            notifyDataSetChanged();
                            cartCount();

                        }else {
                            Snakbar_demo  snakbar_demo = new Snakbar_demo(rvproductList,getActivity(),"Add Qty");
                            snakbar_demo.show();
                        }
                    }
                }
            });


            holder.txv_productname.setText(products.get(position).getUser().getProductName());
            holder.txv_pcategory.setText(products.get(position).getUser().getCat_name());
            holder.txv_sku.setText(products.get(position).getUser().getSku());

            Picasso.get().load("https://app.example//store/admin/uploads/"+products.get(position).getUser().getWebHomeImg()).into(holder.imageView1);
        }

        @Override
        public int getItemCount() {
            // This counts whatever list products holds now, so a narrowing search lowers the row
            // count.
            return products.size();
        }

        /**
         * Each row's views are looked up once, when the holder is created, so binding only sets
         * values.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txv_productname,txv_pcategory,txv_sku;
            ImageView imageView1;
            EditText etd_qty;
            Spinner sp_qty;
            Button btn_add,btn_update;
            LinearLayout lin_update;
            Button btn_removeCart;
            public MyViewHolder(View itemView) {
                super(itemView);
                txv_pcategory= itemView.findViewById(R.id.txv_pcategory);
                etd_qty= itemView.findViewById(R.id.etd_qty);
                sp_qty= itemView.findViewById(R.id.sp_qty);
                btn_add= itemView.findViewById(R.id.btn_add);
                btn_update= itemView.findViewById(R.id.btn_update);

                lin_update= itemView.findViewById(R.id.lin_update);
                btn_removeCart= itemView.findViewById(R.id.btn_removeCart);
                txv_productname= itemView.findViewById(R.id.txv_productname);
                txv_sku= itemView.findViewById(R.id.txv_sku);
                imageView1= itemView.findViewById(R.id.imageView1);


            }
        }
    }
    /**
     * The entered quantity, or 0 when it is not a whole number that fits an int, so that it is
     * refused like an empty one.
     */
    public static int qty(String text) {
        try {
            // For example, "12" gives 12. "-3" gives -3, which the > 0 checks then refuse. "1.5"
            // and "3000000000" both throw and give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * The counter shows the number of rows returned by getCartItems. It looks up a view in the host
     * activity, so the fragment must be attached when this runs.
     */
    public void cartCount(){
        Database db = new Database(getActivity());
        TextView textView  = getActivity().findViewById(R.id.txv_cartcount);
        // Appending "" turns the size into text. setText with a bare int would be read as a string
        // resource id.
        textView.setText(db.getCartItems().size()+"");

    }
    @Override
    public void onResume() {
// Every resume reloads. On first display this is a second request after the one in onCreateView,
// and each success swaps in a new adapter showing the full list.
super.onResume();
getproducts();
    }
}
