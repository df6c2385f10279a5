/*
 * Shows the locally stored cart, lets the user change or remove each line, and submits the cart as
 * one order. onCreate loads the rows from Database into cartItems, which both adapters read by
 * position. Edits in ProductAdapter write to the database and call cartCount to refresh the
 * counter and the choice between the empty and filled panels. Tapping the place-order panel
 * reloads cartItems from the database and shows them read-only through ProductDataAdapter in a
 * dialog. Its confirm button calls placeOrder, which posts the rows and, when the response carries
 * no error, clears the cart and restarts the dashboard.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Api.Model.ModelMain;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.Cart;
import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.mimero.marwelenterprise.Coustm.Database;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Coustm.Snakbar_demo;
import com.mimero.marwelenterprise.R;
import com.mimero.marwelenterprise.Ui.Fragment.ProductFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOrderActivity extends AppCompatActivity {

    RecyclerView rvproductList;
    private ProductAdapter mAdapter;
    Database db;
    SharePrefrence sharePrefrence;
    /**
     * Login preferences; placeOrder reads the user id from here and sends "0" when none is stored.
     */
    SharedPreferences preferences;
    /**
     * Shared by both adapters, which read it by index; it is filled from the database on create
     * and rebuilt again each time the order dialog opens.
     */
    List<Cart> cartItems=new ArrayList<>();
    LinearLayout lin_cart;
    LinearLayout lin_empty_cart;
    LinearLayout lin_place_order;
    Toolbar toolbar;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back; other items fall through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        db = new Database(NewOrderActivity.this);
        cartItems = new ArrayList<>();
        // Snapshot of the cart at start-up; later database edits reach this list only where a
        // handler removes a row or the order dialog reloads it.
        cartItems.addAll(db.getCartItems());
        sharePrefrence = new SharePrefrence();
        preferences = getSharedPreferences(sharePrefrence.getPrefernceNameLogin(), MODE_PRIVATE);
        rvproductList = findViewById(R.id.productlist);
        lin_cart=findViewById(R.id.lin_cart);
        lin_empty_cart=findViewById(R.id.lin_empty_cart);
        lin_place_order=findViewById(R.id.lin_place_order);
        mAdapter = new ProductAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewOrderActivity.this);
        rvproductList.setLayoutManager(mLayoutManager);
        rvproductList.setItemAnimator(new DefaultItemAnimator());
        rvproductList.setAdapter(mAdapter);
        // Shows the empty-cart panel instead of the list when nothing is stored; cartCount repeats
        // this check after each edit.
        if (cartItems.size() > 0) {
            lin_empty_cart.setVisibility(View.GONE);
            lin_cart.setVisibility(View.VISIBLE);
        } else {
            lin_empty_cart.setVisibility(View.VISIBLE);
            lin_cart.setVisibility(View.GONE);
        }
        lin_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated without a parent because the dialog hosts it; the local RecyclerView
                // here shadows the field of the same name.
                View view = LayoutInflater.from(NewOrderActivity.this).inflate(R.layout.confirm_order_detail, null, false);
                RecyclerView rvproductList = view.findViewById(R.id.productlist);
                LinearLayout confirm=view.findViewById(R.id.confirm);
                // The summary adapter and placeOrder both read this list, so it is rebuilt from
                // the database before the dialog shows.
                cartItems.clear();
                cartItems.addAll(db.getCartItems());
                ProductDataAdapter mAdapter = new ProductDataAdapter();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewOrderActivity.this);
                rvproductList.setLayoutManager(mLayoutManager);
                rvproductList.setItemAnimator(new DefaultItemAnimator());
                rvproductList.setAdapter(mAdapter);
                AlertDialog.Builder build = new AlertDialog.Builder(NewOrderActivity.this);
                build.setView(view);
                AlertDialog dialog = build.create();
                // Replaces the dialog window's default background with the app's drawable before
                // showing it.
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transprent_background));
                dialog.show();

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the rows just reloaded into cartItems.
                        placeOrder();
                    }
                });

            }
        });

    }

    public void placeOrder()
    {
        // Builds three parallel lists with one entry per cart row in the same order, so index i of
        // each refers to the same item. For rows with pid 12 and 15, sku A1 and B2, and quantities
        // 3 dz and 2 dz, the request sends "12,15", "A1,B2" and "3 dz,2 dz".
        ArrayList<String> pid=new ArrayList<String>();
        ArrayList<String> sku=new ArrayList<String>();
        ArrayList<String> qty=new ArrayList<String>();
        for (int i = 0; i < cartItems.size(); i++) {
           pid.add(cartItems.get(i).getPid()+"");
           sku.add(cartItems.get(i).getSku()+"");
           // Quantity and unit travel together in one field, separated by a space.
           qty.add(cartItems.get(i).getQty()+" "+cartItems.get(i).getType());
        }
        // The loading dialog is dismissed on every branch of both callbacks below.
        final CustomLoadingDialog customLoadingDialog = new CustomLoadingDialog(NewOrderActivity.this);
        customLoadingDialog.show();
        NetworkService service = NetworkClient.getClient().create(NetworkService.class);
        // Each list is comma-joined, then any square-bracket characters are stripped from the
        // joined text; the user id key comes from SharePrefrence.
        Call<ModelMain> call = service.placeOrder(preferences.getString(sharePrefrence.getUserId(), "0"),TextUtils.join(",",pid.toArray()).replace("[", "").replace("]", ""),TextUtils.join(",",sku.toArray()).replace("[", "").replace("]", ""), TextUtils.join(",",qty.toArray()).replace("[", "").replace("]", ""));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so views can be touched there.
        call.enqueue(new Callback<ModelMain>() {
            @Override
            public void onResponse(Call<ModelMain> call, Response<ModelMain> response) {
                // Success needs a body, a non-empty user list whose first entry is non-null, and a
                // null error on that entry's user; every other case shows a message and leaves the
                // stored cart in place.
                if (response.body() != null) {
                    if (response.body().getUser() != null) {
                        if (!response.body().getUser().isEmpty() && response.body().getUser().get(0) != null) {
                            if(response.body().getUser().get(0).getUser().getError()==null)
                            {
                                // The flags clear the task, so Back cannot return to this emptied
                                // cart after the dashboard starts.
                                finish();
                                db.clearCart();
                                startActivity(new Intent(NewOrderActivity.this,Dashbosrd.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }else
                            {
                                // The server's error text is shown as is.
                                new Snakbar_demo(findViewById(R.id.btn_login), NewOrderActivity.this, response.body().getUser().get(0).getUser().getError()).show();
                            }
                            customLoadingDialog.dismiss();
                        } else {
                            new Snakbar_demo(findViewById(R.id.btn_login), NewOrderActivity.this, "Something Went Wrong").show();
                            customLoadingDialog.dismiss();
                        }
                    } else {
                        new Snakbar_demo(findViewById(R.id.btn_login), NewOrderActivity.this, "Something Went Wrong").show();
                        customLoadingDialog.dismiss();
                    }
                } else {
                    new Snakbar_demo(findViewById(R.id.btn_login), NewOrderActivity.this, "Something Went Wrong").show();
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelMain> call, Throwable t) {
                // Network and response-conversion failures show the same generic message as a
                // malformed response.
                new Snakbar_demo(findViewById(R.id.btn_login), NewOrderActivity.this, "Something Went Wrong").show();
                customLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Recounts the stored rows, writes the number to the counter view and switches between the
     * empty and filled panels. It opens a fresh Database and reads the cart twice, so the text and
     * the panel choice come from separate queries.
     */
    public void cartCount() {
        db = new Database(NewOrderActivity.this);
        TextView txv_cartcount = findViewById(R.id.txv_cartcount);
        txv_cartcount.setText("" + db.getCartItems().size());
        if (db.getCartItems().size() > 0) {
            lin_empty_cart.setVisibility(View.GONE);
            lin_cart.setVisibility(View.VISIBLE);
        } else {
            lin_empty_cart.setVisibility(View.VISIBLE);
            lin_cart.setVisibility(View.GONE);
        }
    }
    /**
     * Editable rows bound to cartItems by position. Every button handler captures the bound
     * position, and after a change the whole list is re-bound with notifyDataSetChanged so the
     * captured positions are refreshed.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_list_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Rows still in the database show the quantity editor; a row deleted from the database
            // but still in the list shows the add button instead.
            if (db.checkProduct(cartItems.get(position).getPid())) {
                holder.btn_add.setVisibility(View.GONE);
                holder.lin_update.setVisibility(View.VISIBLE);
                // Prefill from the stored values rather than from cartItems, because cartItems may
                // hold a quantity that has since been updated.
                holder.etd_qty.setText(db.getQty(cartItems.get(position).getPid()));
                // Spinner index 0 stands for the "dz" unit and index 1 for anything else, so the
                // spinner's entries must keep that order.
                if ((db.getType(cartItems.get(position).getPid())).equalsIgnoreCase("dz")) {
                    holder.sp_qty.setSelection(0);
                }
                else {
                    holder.sp_qty.setSelection(1);
                }
            } else {
                holder.btn_add.setVisibility(View.VISIBLE);
                holder.lin_update.setVisibility(View.GONE);
            }
            holder.btn_removeCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The neutral button only dismisses; the negative "Sure" button performs the
                    // removal.
                    final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(NewOrderActivity.this).create();
                    dialog.setTitle("Remove ?");
                    dialog.setMessage("Are You Sure Want to remove item From The Cart?");
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Sure", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The database row goes first so cartCount sees the new size; then the
                            // list entry at the captured position is removed and all rows are
                            // re-bound, shifting later rows up by one.
                            db.deleteItemToCart(cartItems.get(position).getPid());
                            new Snakbar_demo(rvproductList, NewOrderActivity.this, "Item Removed.").show();
                            cartCount();
                            cartItems.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            });
            holder.btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field and a value for which ProductFragment.qty returns zero or
                    // less both give the same "Add Qty" prompt.
                    if (holder.etd_qty.getText().toString().equalsIgnoreCase("")) {
                        new Snakbar_demo(rvproductList, NewOrderActivity.this, "Add Qty").show();
                    } else {
                        if (ProductFragment.qty(holder.etd_qty.getText().toString()) > 0) {
                            // Writes the database only. cartItems is refreshed when the order
                            // dialog opens.
                            db.updateToCart(cartItems.get(position).getPid(), holder.etd_qty.getText().toString(), holder.sp_qty.getSelectedItem().toString());
                            new Snakbar_demo(rvproductList, NewOrderActivity.this, "Qty Updated").show();
                            cartCount();
                            notifyDataSetChanged();
                        } else {
                            new Snakbar_demo(rvproductList, NewOrderActivity.this, "Add Qty").show();
                        }
                    }
                }
            });
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same validation as update; on success the row is stored again from the
                    // values held in cartItems plus the entered quantity and the chosen unit.
                    if (holder.etd_qty.getText().toString().equalsIgnoreCase("")) {
                        new Snakbar_demo(rvproductList, NewOrderActivity.this, "Add Qty").show();
                    }
                    else {
                        if (ProductFragment.qty(holder.etd_qty.getText().toString()) > 0) {
                            db.addToCart(cartItems.get(position).getSku(), cartItems.get(position).getName(), holder.etd_qty.getText().toString(), "" + holder.sp_qty.getSelectedItem(), cartItems.get(position).getImg(), cartItems.get(position).getSku(), cartItems.get(position).getCategory());
                            new Snakbar_demo(rvproductList, NewOrderActivity.this, "Product Added To Cart").show();
                            cartCount();
                            notifyDataSetChanged();
                        } else {
                            new Snakbar_demo(rvproductList, NewOrderActivity.this, "Add Qty").show();
                        }
                    }
                }
            });
            // Text fields come from cartItems, not from the database.
            holder.txv_productname.setText(cartItems.get(position).getName());
            holder.txv_pcategory.setText(cartItems.get(position).getCategory());
            holder.txv_sku.setText(cartItems.get(position).getSku());
            // The image name stored with the row is appended to a fixed server path and loaded
            // asynchronously by Picasso.
            Picasso.get().load("http://store.example//app/admin/uploads/"+cartItems.get(position).getImg()).into(holder.imageView1);
        }
        @Override
        public int getItemCount() {
            // The count follows cartItems, so a removal must shrink the list as well as the
            // database.
            return cartItems.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txv_pcategory;
            EditText etd_qty;
            Spinner sp_qty;
            Button btn_add;
            Button btn_update;
            LinearLayout lin_update;
            Button btn_removeCart;
            TextView txv_productname;
            TextView txv_sku;
            ImageView imageView1;

            public MyViewHolder(View view) {
                super(view);
                txv_pcategory = view.findViewById(R.id.txv_pcategory);
                etd_qty = view.findViewById(R.id.etd_qty);
                sp_qty = view.findViewById(R.id.sp_qty);
                btn_add = view.findViewById(R.id.btn_add);
                btn_update = view.findViewById(R.id.btn_update);
                lin_update = view.findViewById(R.id.lin_update);
                btn_removeCart = view.findViewById(R.id.btn_removeCart);
                txv_productname = view.findViewById(R.id.txv_productname);
                txv_sku = view.findViewById(R.id.txv_sku);
                imageView1 = view.findViewById(R.id.imageView1);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart on each return so the counter and panels match the database.
        cartCount();
    }

    /**
     * Read-only rows for the confirmation dialog; it shares cartItems with ProductAdapter, so it
     * shows whatever the dialog's reload put there.
     */
    public class ProductDataAdapter extends RecyclerView.Adapter<ProductDataAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_data_list_row, parent, false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Quantity and unit are shown in the same "3 dz" form that placeOrder sends.
            holder.txv_pqty.setText(cartItems.get(position).getQty()+" "+cartItems.get(position).getType());
            holder.txv_sku.setText(cartItems.get(position).getSku());
            holder.txv_productname.setText(cartItems.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txv_pqty;
            TextView txv_sku;
            TextView txv_productname;
            public MyViewHolder(View view) {
                super(view);
                txv_productname=view.findViewById(R.id.txv_productname);
                txv_sku=view.findViewById(R.id.txv_sku);
                txv_pqty=view.findViewById(R.id.txv_pqty);
            }
        }
    }
}
