/*
 * Holds one installed device: id, fab id, model name, customer and model ids, daily runtime and
 * weekly run days, all set only in the constructor. Its fields mirror DeviceResponse, except that
 * the model is kept as a plain name string.
 */
package bd.com.itracker.hrtrack.Models;

public class InstalledDevice {

    private int mId;
    private String mFabId;
    /**
     * Only the model name is kept, not the nested object that DeviceResponse parses.
     */
    private String mDeviceModel;
    private int mCustomerId;
    private int mDeviceModelId;
    private int mDailyRuntime;
    private int mWeeklyRunDays;

    public InstalledDevice(int id, String fabId, String deviceModel, int customerId, int deviceModelId, int dailyRuntime, int weeklyRunDays) {
        mId = id;
        mFabId = fabId;
        mDeviceModel = deviceModel;
        mCustomerId = customerId;
        mDeviceModelId = deviceModelId;
        mDailyRuntime = dailyRuntime;
        mWeeklyRunDays = weeklyRunDays;
    }

    public int getId() {
        return mId;
    }

    public String getFabId() {
        return mFabId;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public int getCustomerId() {
        return mCustomerId;
    }

    public int getDeviceModelId() {
        return mDeviceModelId;
    }

    public int getDailyRuntime() {
        return mDailyRuntime;
    }

    public int getWeeklyRunDays() {
        return mWeeklyRunDays;
    }

    /**
     * Only an empty string counts as empty; a fab id constructed as null makes this throw.
     */
    public boolean isFabIdEmpty() {
        return mFabId.isEmpty();
    }


}
