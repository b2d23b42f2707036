/*
 * Holds one customer's name, area, latitude and longitude (as strings), address and installed
 * devices, all set only through the constructor.
 */
package bd.com.itracker.hrtrack.Models;

import java.util.List;

public class Customer {

    private String mName;
    private String mArea;
    private String mLat;
    private String mLon;
    private String mAddress;
    /**
     * The list is stored as passed and not copied, so later changes the caller makes to it show
     * through here.
     */
    private List<InstalledDevice> mInstalledDevices;

    public Customer(String name, String area, String lat, String lon, String address, List<InstalledDevice> installedDevices) {
        this.mName = name;
        this.mArea = area;
        this.mLat = lat;
        this.mLon = lon;
        this.mAddress = address;
        this.mInstalledDevices = installedDevices;
    }

    public String getName() {
        return mName;
    }

    public String getArea() {
        return mArea;
    }

    public String getLat() {
        return mLat;
    }

    public String getLon() {
        return mLon;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<InstalledDevice> getInstalledDevices() {
        return mInstalledDevices;
    }

    /**
     * Needs a non-null device list; an empty list gives 0.
     */
    public int getDeviceCount() {
        return mInstalledDevices.size();
    }
}
