/*
 * Collects a user name and password, posts them to the login endpoint, and on a valid reply saves
 * the returned profile fields in private SharedPreferences. It then opens the dashboard as a fresh
 * task. Blank fields are caught before any request, with a snackbar naming the first missing one.
 * The reply is checked in order: body, user list, first entry, then that entry's error field. Only
 * a null error counts as success; every other outcome shows a snackbar and dismisses the loading
 * dialog.
 */
package com.mimero.marwelenterprise.Ui.Acitvites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mimero.marwelenterprise.Api.Model.ModelMain;
import com.mimero.marwelenterprise.Api.Model.User;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkClient;
import com.mimero.marwelenterprise.Api.Retrofit.NetworkService;
import com.mimero.marwelenterprise.Coustm.CustomLoadingDialog;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.Coustm.Snakbar_demo;
import com.mimero.marwelenterprise.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText etd_username,etd_password;
    SharePrefrence sharePrefrence;

    private User loginData;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etd_username=findViewById(R.id.etd_username);
        etd_password=findViewById(R.id.etd_password);
        sharePrefrence=new SharePrefrence();
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equalsIgnoreCase("") is only an emptiness test, so input made of spaces counts
                // as filled and is sent.
                if(!etd_password.getText().toString().equalsIgnoreCase("") && !etd_username.getText().toString().equalsIgnoreCase("")){
                    checklogin();
                }
                else {
                    // When both fields are empty, the user name message is the one shown.
                    if(etd_username.getText().toString().equalsIgnoreCase("")){
                        new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Enter Valid User Name").show();

                    }else{
                        new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Enter Valid Password").show();
                    }
                }
            }
        });
    }

    public void checklogin(){
        // Declared final so the asynchronous callback can dismiss it on every path.
        final CustomLoadingDialog customLoadingDialog=new CustomLoadingDialog(LoginActivity.this);
        customLoadingDialog.show();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the callbacks can touch views.
        NetworkClient.getClient().create(NetworkService.class).getlogin(etd_username.getText().toString(),etd_password.getText().toString())
        .enqueue(new Callback<ModelMain>() {
            @Override
            public void onResponse(Call<ModelMain> call, Response<ModelMain> response) {


                if(response.body() != null){
                    if(response.body().getUser() != null){
                        // Only the first element of the user list is used.
                        if(!response.body().getUser().isEmpty() && response.body().getUser().get(0) != null){
                            // A null error means success. A non-null error is shown to the user
                            // word for word in the else branch.
                            if(response.body().getUser().get(0).getUser().getError() == null){
                                loginData = response.body().getUser().get(0);
                                // The file name and every key come from SharePrefrence getters, so
                                // code that reads these values must use the same getters.
                                sp=getSharedPreferences(sharePrefrence.getPrefernceNameLogin(),MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(sharePrefrence.getUserId(), loginData.getUser().getUserId());
                                editor.putString(sharePrefrence.getUserName(),  loginData.getUser().getUserName());
                                editor.putString(sharePrefrence.getUserType(), loginData.getUser().getUserType());
                                editor.putString(sharePrefrence.getUserEmail(),  loginData.getUser().getUserEmail());
                                // The password is not kept on the device; one kept before is removed.
                                editor.remove(sharePrefrence.getOrPassword());
                                editor.putString(sharePrefrence.getStatus(),  loginData.getUser().getStatus());
                                editor.putString(sharePrefrence.getCname(),  loginData.getUser().getCname());
                                editor.putString(sharePrefrence.getPhone(),  loginData.getUser().getPhone());
                                editor.putString(sharePrefrence.getFname(),  loginData.getUser().getFname());
                                editor.putString(sharePrefrence.getAddress(),  loginData.getUser().getAddress());
                                editor.putString(sharePrefrence.getImage(),  loginData.getUser().getImage());
                                editor.putString(sharePrefrence.getGst(), loginData.getUser().getGst());
                                // The flag is written as true only on this success path.
                                editor.putBoolean(sharePrefrence.getFlag(),  true);
                                // commit writes synchronously, so the values are on disk before
                                // the dashboard starts and reads them.
                                editor.commit();
                                // CLEAR_TASK with NEW_TASK starts the dashboard in an emptied
                                // task, so pressing back does not return to this login screen.
                                startActivity(new Intent(LoginActivity.this,Dashbosrd.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                finish();
                            }else{
                                new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,response.body().getUser().get(0).getUser().getError()).show();
                            }
                            // Reached on both success and server-error replies, so the dialog is
                            // closed after the dashboard is started too.
                            customLoadingDialog.dismiss();
                        }
                        else {
                            new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Something Went Wrong").show();
                            customLoadingDialog.dismiss();
                        }

                    }
                    else {
                        new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Something Went Wrong").show();
                        customLoadingDialog.dismiss();
                    }

                }
                else {

                    new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Something Went Wrong").show();
                    customLoadingDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<ModelMain> call, Throwable t) {
                // Network errors and replies that cannot be decoded both end here with the same
                // generic message.
                new Snakbar_demo(findViewById(R.id.btn_login),LoginActivity.this,"Something Went Wrong").show();
                customLoadingDialog.dismiss();
            }
        });
    }
}
