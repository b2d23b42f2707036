/*
 * Gson mapping of a nested device model object, of which only the name key is read.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class DeviceModelResponse {


    @SerializedName("name")
    private String name;


    public String getName() {
        return name;
    }

    public void setName() {
        this.name = name;
    }
}
