/*
 * Gson mapping of one installed device: numeric ids, the fab_id string, runtime figures, and a
 * nested device_model object whose name is exposed directly. Integer fields missing from the JSON
 * read as 0.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class DeviceResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("fab_id")
    private String fabId;

    @SerializedName("device_model_id")
    private int deviceModelId;

    @SerializedName("device_model")
    private DeviceModelResponse deviceModel;

    @SerializedName("customer_id")
    private int customerId;

    @SerializedName("daily_runtime")
    private int dailyRuntime;

    @SerializedName("weekly_run_days")
    private int weeklyRunDays;


    public int getId() {
        return id;
    }

    public String getFabId() {
        return fabId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getDeviceModelId() {
        return deviceModelId;
    }

    public int getDailyRuntime() {
        return dailyRuntime;
    }

    public int getWeeklyRunDays() {
        return weeklyRunDays;
    }

    /**
     * This dereferences the nested object, so a reply without device_model makes it throw
     * NullPointerException.
     */
    public String getDeviceModel() {
        return deviceModel.getName();
    }

    /**
     * Only an empty string counts as empty; a null fab_id throws instead.
     */
    public boolean isFabIdEmpty() {
        return fabId.isEmpty();
    }
}
