/*
 * Shows the signed-in user's profile from the login preferences: photo, full name, company, GST,
 * phone, email, user type and ID. Each item has fallback text for when nothing is stored. The
 * logout row clears those preferences and starts WithoutloginDashboard as the root of a new task.
 */
package com.mimero.marwelenterprise.Ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.mimero.marwelenterprise.Coustm.SharePrefrence;
import com.mimero.marwelenterprise.R;
import com.mimero.marwelenterprise.Ui.Acitvites.WithoutloginDashboard;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment {
View view ;
CircularImageView user_image;
TextView fname,cname,txv_gst,txv_phone,txv_email,txv_usertype,txv_did;
    SharedPreferences preferences;
    SharePrefrence sharePrefrence;


    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_profile, container, false);

        sharePrefrence = new SharePrefrence();
        // Every value below is read from this preferences file, under a key name supplied by
        // SharePrefrence.
        preferences = getContext().getSharedPreferences(sharePrefrence.getPrefernceNameLogin(), Context.MODE_PRIVATE);
        user_image = view.findViewById(R.id.user_image);
        fname = view.findViewById(R.id.fname);
        cname = view.findViewById(R.id.cname);
        txv_gst = view.findViewById(R.id.txv_gst);
        txv_phone = view.findViewById(R.id.txv_phone);
        txv_email = view.findViewById(R.id.txv_email);
        txv_usertype = view.findViewById(R.id.txv_usertype);
        txv_did = view.findViewById(R.id.txv_did);
        // A default file name is loaded when no image name is stored. fit() makes Picasso wait for
        // the view's measured size and scale the image to it.
        Picasso.get().load("http://app.example//store/admin/uploads/" + preferences.getString(sharePrefrence.getImage(), "handyman-service-3.jpg")).fit().into(user_image);
       fname.setText(preferences.getString(sharePrefrence.getFname(),"User Full Name"));
        // The company is wrapped in parentheses, so "Example Co" appears as "( Example Co )".
        cname.setText("( "+preferences.getString(sharePrefrence.getCname(),"Company Name")+" )");
       txv_gst.setText(preferences.getString(sharePrefrence.getGst(),"No-Gst-Found"));
       txv_phone.setText(preferences.getString(sharePrefrence.getPhone(),"No Phone Number Found"));
       txv_email.setText(preferences.getString(sharePrefrence.getUserEmail(),"No Email Found"));
       txv_usertype.setText(preferences.getString(sharePrefrence.getUserType(),"No User Type Found"));
       // The stored ID is shown after "M00", so "42" appears as "M0042".
       txv_did.setText("M00"+preferences.getString(sharePrefrence.getUserId(),"No ID Found"));
        view.findViewById(R.id.lllogout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes synchronously, so the preferences are already cleared when the
                    // next screen starts.
                    preferences.edit().clear().commit();
                    // NEW_TASK with CLEAR_TASK discards the current task's activities, so Back
                    // cannot return to this profile after logout.
                    startActivity(new Intent(getActivity(), WithoutloginDashboard.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
      return view;
    }
}
