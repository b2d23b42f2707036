/*
 * Gson mapping of the full customer list reply: a success flag, a message and a customers array of
 * RoSingleCustomerResponse objects.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoAllCustomerResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Uses the same customers key as IelCustomersResponse but parses into the richer
     * RoSingleCustomerResponse shape; stays null when the key is absent.
     */
    @SerializedName("customers")
    private List<RoSingleCustomerResponse> roCustomers;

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

    public List<RoSingleCustomerResponse> getRoCustomers() {
        return roCustomers;
    }

    public void setRoCustomers() {
        this.roCustomers = roCustomers;
    }






}
