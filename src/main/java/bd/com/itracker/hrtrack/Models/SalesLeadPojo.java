/*
 * Gson target for one sales lead from the API, read through getters only. Gson fills the private
 * fields directly.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class SalesLeadPojo {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    /**
     * Maps the JSON key contact_number onto the camelCase field.
     */
    @SerializedName("contact_number")
    private String contactNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
