/*
 * Declares Retrofit calls that each POST form-encoded fields to a server script and decode the
 * reply as ModelMain. Callers get a Call that they enqueue or execute themselves.
 */
package com.mimero.marwelenterprise.Api.Retrofit;

import com.mimero.marwelenterprise.Api.Model.ModelMain;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface  NetworkService {

    @FormUrlEncoded
    @POST("login.php")
    Call<ModelMain> getlogin(@Field("username")String username, @Field("pass")String pass);
    @FormUrlEncoded
    @POST("products.php")
    Call<ModelMain> getproducts(@Field("username")String username);
    /**
     * The value sent as "userid" comes from a parameter named username.
     */
    @FormUrlEncoded
    @POST("orders.php")
    Call<ModelMain> getorders(@Field("userid")String username);
    /**
     * All four order values go out as strings, so the quantity travels as text.
     */
    @FormUrlEncoded
    @POST("place_order.php")
    Call<ModelMain> placeOrder(@Field("userid")String userid, @Field("pid")String pid,
                               @Field("sku")String sku, @Field("qty")String qty);

}
