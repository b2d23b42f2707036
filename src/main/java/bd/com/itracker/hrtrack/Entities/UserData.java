/*
 * Defines the Room table user_data, one row per recorded point, with its coordinates, time, type,
 * extra data and upload flag as plain fields. Room reads and writes the fields through these
 * getters and setters.
 */
package bd.com.itracker.hrtrack.Entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_data")
public class UserData {
    /**
     * With autoGenerate, a record inserted with id 0 gets the next id from the database. The DAO
     * sorts on this id, so a higher id means a newer row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private double lat;
    private double lon;
    /**
     * Stored as text, so the time is never parsed or compared here.
     */
    private String createdAt;
    private String dataType;
    /**
     * A free-form string whose format depends on dataType.
     */
    private String typeSpecificData;
    private int isUploaded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTypeSpecificData() {
        return typeSpecificData;
    }

    public void setTypeSpecificData(String typeSpecificData) {
        this.typeSpecificData = typeSpecificData;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }
}
