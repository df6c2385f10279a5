package com.mimero.marwelenterprise.Api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of every NetworkService call: a list whose first element carries the error text
 * when the request is refused or there is nothing to list.
 */
public class ModelMain {
    @SerializedName("data")
    @Expose
    private List<User> user;

    public List<User> getUser() {
        return user;
    }
}
