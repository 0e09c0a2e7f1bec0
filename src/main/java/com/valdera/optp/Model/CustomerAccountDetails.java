package com.valdera.optp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the "Data" object of GetCustomerDetails.
 */
public class CustomerAccountDetails {
    @SerializedName("Customer_Address")
    private List<CustomerAddress> customerAddresses;

    public List<CustomerAddress> getCustomerAddresses() {
        return customerAddresses;
    }
}
