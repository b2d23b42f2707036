/*
 * Carries one record for upload: latitude and longitude as doubles, a creation time string, a data
 * type label and a JSON payload string, all fixed at construction. UserDataUpdater reads these
 * getters to build its saveUserData request.
 */
package bd.com.itracker.hrtrack.Models;

public class UserData {

    private double lat;
    private double lon;
    private String createdAt;
    private String dataType;
    /**
     * Holds already-serialised text; nothing here checks that it is valid JSON.
     */
    private String jsonData;

    public UserData(double latitude, double longitude, String createdAt, String dataType, String jsonData) {
        this.lat = latitude;
        this.lon = longitude;
        this.createdAt = createdAt;
        this.dataType = dataType;
        this.jsonData = jsonData;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDataType() {
        return dataType;
    }

    public String getJsonData() {
        return jsonData;
    }
}
