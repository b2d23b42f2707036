/*
 * Gson mapping of one customer object in a server reply: name, area, latitude and longitude as
 * strings, address, and the installed_devices array parsed into DeviceResponse items. Any field
 * missing from the JSON stays null.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("area")
    private String area;

    /**
     * Coordinates are kept as the strings sent, which matches Customer's string lat and lon
     * fields.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("address")
    private String address;

    /**
     * Each element is parsed with DeviceResponse's own mappings, including its nested device_model
     * object.
     */
    @SerializedName("installed_devices")
    private List<DeviceResponse> installedDevices;

    public String getName() {
        return name;
    }

    public void setName() {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea() {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude() {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude() {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress() {
        this.address = address;
    }

    public List<DeviceResponse> getInstalledDevices() {
        return installedDevices;
    }

    public void setInstalledDevices() {
        this.installedDevices = installedDevices;
    }
}
