/*
 * Gson mapping of a customer list reply: a success flag, a message and a customers array of
 * CustomerResponse objects.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IelCustomersResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the customers key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("customers")
    private List<CustomerResponse> customers;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess() {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage() {
        this.message = message;
    }

    public List<CustomerResponse> getCustomers() {
        return customers;
    }

    public void setCustomers() {
        this.customers = customers;
    }
}
