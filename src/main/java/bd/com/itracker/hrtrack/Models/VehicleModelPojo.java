/*
 * Gson target for an id and name pair; it has no accessors.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class VehicleModelPojo {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;
}
