/*
 * Shows a product catalogue to a user who has not signed in: a two-page banner slider, a
 * two-column grid of products fetched from the server, and a link that opens LoginActivity.
 * onCreate binds the views, starts the product request and then configures the slider, which
 * cycles on its own. getproducts runs the request asynchronously behind a loading dialog. On a
 * usable response it stores the list in products and only then builds and attaches ProductAdapter,
 * which reads that field on every bind. An empty, failed or error-carrying response leaves the
 * grid without an adapter and shows a snackbar message.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimero.marwelenterprise.Api.Model.ModelMain;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.mimero.marwelenterprise.Coustm.Snakbar_demo;
import com.mimero.marwelenterprise.R;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithoutloginDashboard extends AppCompatActivity {

    /**
     * Banner carousel; its pages come from SliderAdapter, which draws fixed drawables and so needs
     * no network data.
     */
    SliderView sliderView;



    RecyclerView rvproductList;
    ProductAdapter mAdapter;

    /**
     * Replaced rather than appended to by getproducts; ProductAdapter sizes and binds from
     * whatever list this field holds at that moment.
     */
    List<User> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withoutlogin_dashboard);

        sliderView = findViewById(R.id.imageSlider);
        rvproductList=findViewById(R.id.productlist);

        // Only enqueues the request; the grid is filled later from the callback on the main
        // thread, so the slider setup below does not wait for it.
        getproducts();

        SliderAdapter adapter = new SliderAdapter(this);


        findViewById(R.id.tvlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LoginActivity is started on top of this screen and this activity is not
                // finished, so Back returns here.
                startActivity(new Intent(WithoutloginDashboard.this,LoginActivity.class));

            }
        });



        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
        sliderView.startAutoCycle();

    }


    /**
     * The loading dialog is created here and dismissed in every outcome of the callback, including
     * the error-field case and onFailure, so any new outcome branch must also dismiss it.
     */
    public void getproducts() {

        products=new ArrayList<>();
        CustomLoadingDialog customLoadingDialog=new CustomLoadingDialog(WithoutloginDashboard.this);
        customLoadingDialog.show();
        NetworkService apiService = NetworkClient.getClient().create(NetworkService.class);
        Call<ModelMain> call = apiService.getproducts("");
        call.enqueue(new Callback<ModelMain>() {
            @Override
            public void onResponse(Call<ModelMain> call, Response<ModelMain> response) {
                // The response body, its list and the list's first element are each checked before
                // use; a missing one gives the generic snackbar text.
                if (response.body()!=null){
                    if (response.body().getUser()!=null){
                        // The server reports failure through the error field of the first element.
                        // Only when that is null is the whole list treated as products. An empty
                        // list is reported like a missing one.
                        if (!response.body().getUser().isEmpty() && response.body().getUser().get(0)!=null){

                            if (response.body().getUser().get(0).getUser().getError()==null){

                                // The field must be assigned before the adapter is created and
                                // attached, because the adapter sizes itself from products.
                                products=response.body().getUser();
                                mAdapter = new ProductAdapter();
                                // Two columns per row; the layout manager and animator are set
                                // again on each successful load, replacing any earlier ones.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(WithoutloginDashboard.this, 2);
                                rvproductList.setLayoutManager(mLayoutManager);
                                rvproductList.setItemAnimator(new DefaultItemAnimator());
                                rvproductList.setAdapter(mAdapter);
                            }else {
                                // Shows the server's own error text from the first element instead
                                // of the generic message.
                                new Snakbar_demo(rvproductList, WithoutloginDashboard.this,
                                        response.body().getUser().get(0).getUser().getError()).show();
                            }
                            customLoadingDialog.dismiss();


                        }else {
                            new Snakbar_demo(rvproductList, WithoutloginDashboard.this,
                                    "Something Went Wrong").show();
                            customLoadingDialog.dismiss();

                        }

                    }else {
                        new Snakbar_demo(rvproductList, WithoutloginDashboard.this,
                                "Something Went Wrong").show();
                        customLoadingDialog.dismiss();

                    }
                }else {
                    new Snakbar_demo(rvproductList, WithoutloginDashboard.this,
                            "Something Went Wrong").show();
                    customLoadingDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ModelMain> call, Throwable t) {
                new Snakbar_demo(rvproductList, WithoutloginDashboard.this,
                        "Something Went Wrong").show();
                customLoadingDialog.dismiss();
            }
        });
    }



    /**
     * Reads the activity's products field at bind time, not a copy of it. Replacing that field
     * without resetting or notifying the adapter leaves the grid and getItemCount out of step.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

        @NonNull
        @Override
        public ProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated with the parent only for layout parameters and not attached, since
            // RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_list_row, parent, false);
            return new ProductAdapter.MyViewHolder(itemView);
        }






        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Each position reads the inner user object at that index of products for the name,
            // category and SKU texts.
            holder.txv_productname.setText(products.get(position).getUser().getProductName());
            holder.txv_pcategory.setText(products.get(position).getUser().getCat_name());
            holder.txv_sku.setText(products.get(position).getUser().getSku());

            // Picasso loads the image asynchronously into the cell, appending the item's web home
            // image name to a fixed uploads path; a recycled cell gets a new request on each bind.
            Picasso.get()
                    .load("https://shop.example/admin/uploads/"+products.get(position).getUser().getWebHomeImg())
                    .into(holder.imageView1);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Only the category, name, SKU and image views are looked up, and these are exactly the
         * ones onBindViewHolder sets.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            EditText etd_qty;
            TextView txv_productname;
            TextView txv_sku;
            TextView txv_pcategory;
            Button btn_add;

            Button btn_update;
            Button btn_removeCart;
            Spinner sp_qty;
            LinearLayout lin_update;
            ImageView imageView1;

            public MyViewHolder(View view) {
                super(view);

                txv_pcategory = view.findViewById(R.id.txv_pcategory);
                txv_productname = view.findViewById(R.id.txv_productname);
                txv_sku=view.findViewById(R.id.txv_sku);
                imageView1 = view.findViewById(R.id.imageView1);
            }
        }
    }






    /**
     * Pages are chosen by position alone in onBindViewHolder, and getCount fixes their number at
     * two.
     */
    public class SliderAdapter extends
            SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

        private Context context;
        private List<String> mSliderItems = new ArrayList<>();

        public SliderAdapter(Context context) {
            this.context = context;
        }

        public void renewItems(List<String> sliderItems) {
            this.mSliderItems = sliderItems;
            notifyDataSetChanged();
        }

        public void deleteItem(int position) {
            this.mSliderItems.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(String sliderItem) {
            this.mSliderItems.add(sliderItem);
            notifyDataSetChanged();
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // Inflated with a null root, so the inflater applies no parent layout parameters to
            // the item view.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

            // With two pages, page 0 shows ban2 and page 1 shows ban1.
            if (position==1) {
                viewHolder.imageViewBackground.setImageResource(R.drawable.ban1);

            }
            else {
                viewHolder.imageViewBackground.setImageResource(R.drawable.ban2);


            }
        }

        @Override
        public int getCount() {
            // Fixed at two to match the two drawables chosen in onBindViewHolder; a larger count
            // would show ban2 for every added position.
            return 2;
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                // The image view is looked up once per holder, so binding only sets its resource.
                imageViewBackground = itemView.findViewById(R.id.image);
                this.itemView = itemView;
            }
        }

    }
}
