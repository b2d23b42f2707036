/*
 * Gson mapping of one customer in the RoAllCustomerResponse list. Snake_case JSON keys map to
 * camelCase fields covering contact details, ro assignment, vehicle, instalment dates, six money
 * amounts and record timestamps. Only getMobileNumber and getChassisNumber turn a missing value
 * into an empty string, so every other string getter can still return null. Numeric fields absent
 * from the JSON read as 0.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class RoSingleCustomerResponse {
    /**
     * The numeric record key; customer_id below is a separate string identifier.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("customer_id")
    private String customerId;

    /**
     * Parsed as int, so a JSON value with a fraction, such as 3.5, or one outside the int range
     * makes Gson reject the whole reply.
     */
    @SerializedName("ro_id")
    private int roId;

    @SerializedName("ro_name")
    private String roName;

    @SerializedName("zone")
    private String zone;

    @SerializedName("vehicle_model")
    private String vehicleModel;

    /**
     * Instalment dates arrive as strings and are not parsed here, so their format is whatever the
     * server sends.
     */
    @SerializedName("first_installment_date")
    private String firstInstallmentDate;

    @SerializedName("last_installment_date")
    private String lastInstallmentDate;

    /**
     * Gson accepts both integer and decimal JSON numbers for these doubles; for example, 1500
     * reads as 1500.0.
     */
    @SerializedName("installment_amount")
    private double installmentAmount;

    @SerializedName("rental_amount")
    private double rentalAmount;

    @SerializedName("total_collection")
    private double totalCollection;

    @SerializedName("total_due")
    private double totalDue;

    @SerializedName("overdue")
    private double overdue;

    @SerializedName("outstanding")
    private double outstanding;

    @SerializedName("registration_number")
    private String registrationNumber;

    @SerializedName("chassis_number")
    private String chassisNumber;

    /**
     * Timestamps stay raw strings, like the instalment dates.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId() {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName() {
        this.name = name;
    }

    /**
     * A missing or null mobile_number is returned as "", so callers can display or compare it
     * without a null check, although the field itself still holds null.
     */
    public String getMobileNumber() {
        return mobileNumber == null ? "" : mobileNumber;
    }

    public void setMobileNumber() {
        this.mobileNumber = mobileNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId() {
        this.customerId = customerId;
    }

    public int getRoId() {
        return roId;
    }

    public void setRoId() {
        this.roId = roId;
    }

    public String getRoName() {
        return roName;
    }

    public void setRoName() {
        this.roName = roName;
    }

    public String getZone() {
        return zone;
    }

    public void setZone() {
        this.zone = zone;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel() {
        this.vehicleModel = vehicleModel;
    }

    public String getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public void setFirstInstallmentDate() {
        this.firstInstallmentDate = firstInstallmentDate;
    }

    public String getLastInstallmentDate() {
        return lastInstallmentDate;
    }

    public void setLastInstallmentDate() {
        this.lastInstallmentDate = lastInstallmentDate;
    }

    public double getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount() {
        this.installmentAmount = installmentAmount;
    }

    public double getRentalAmount() {
        return rentalAmount;
    }

    public void setRentalAmount() {
        this.rentalAmount = rentalAmount;
    }

    public double getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection() {
        this.totalCollection = totalCollection;
    }

    public double getTotalDue() {
        return totalDue;
    }

    public void setTotalDue() {
        this.totalDue = totalDue;
    }

    public double getOverdue() {
        return overdue;
    }

    public void setOverdue() {
        this.overdue = overdue;
    }

    public double getOutstanding() {
        return outstanding;
    }

    public void setOutstanding() {
        this.outstanding = outstanding;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber() {
        this.registrationNumber = registrationNumber;
    }

    /**
     * Uses the same empty-string fallback as getMobileNumber; getRegistrationNumber has none and
     * can return null.
     */
    public String getChassisNumber() {
        return chassisNumber == null ? "" : chassisNumber;
    }

    public void setChassisNumber() {
        this.chassisNumber = chassisNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt() {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt() {
        this.updatedAt = updatedAt;
    }
}
