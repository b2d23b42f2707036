/*
 * Gson mapping of a sales lead list reply: a success flag, a message and a sales_leads array
 * parsed into SalesLeadPojo objects.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesLeadResponse {


    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the sales_leads key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("sales_leads")
    private List<SalesLeadPojo> salesLeads;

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

    public List<SalesLeadPojo> getSalesLeads() {
        return salesLeads;
    }

    public void setSalesLeads() {
        this.salesLeads = salesLeads;
    }
}
