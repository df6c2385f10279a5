/*
 * Holds a single nested Data object, which Gson fills from the JSON key "user" and which getUser
 * and setUser read and replace.
 */
package com.mimero.marwelenterprise.Api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("user")
    @Expose
    private Data data;

    public Data getUser()
    {
        return data;
    }

    public void setUser(Data user)
    {
        this.data = user;
    }



}
