/*
 * Gson mapping of a reply that lists vehicle models: a success flag, a message and the
 * vehicle_models array parsed into VehicleModelPojo objects.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllVehicleModelsResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the reply has no vehicle_models key; an empty JSON array gives an empty
     * list.
     */
    @SerializedName("vehicle_models")
    private List<VehicleModelPojo> vehicleModelPojoList;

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

    public List<VehicleModelPojo> getVehicleModelPojoList() {
        return vehicleModelPojoList;
    }

    public void setVehicleModelPojoList() {
        this.vehicleModelPojoList = vehicleModelPojoList;
    }
}
