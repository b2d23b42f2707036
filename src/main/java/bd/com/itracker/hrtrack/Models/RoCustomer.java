/*
 * Holds one customer record: contact details, ro id and name, zone, vehicle details, instalment
 * dates, six money amounts and record timestamps. All values are set once through the constructor
 * and read through getters. It has the same fields in the same order as RoSingleCustomerResponse,
 * but it has no JSON mapping and no empty-string defaults.
 */
package bd.com.itracker.hrtrack.Models;

public class RoCustomer {

    private int id;
    private String name;
    /**
     * Unlike RoSingleCustomerResponse, getMobileNumber and getChassisNumber here return null as
     * null. Values copied in with that class's getters still arrive as non-null strings.
     */
    private String mobileNumber;
    /**
     * This string identifier is separate from the int id, and the two must not be swapped when
     * building a record.
     */
    private String customerId;
    private int roId;
    private String roName;
    private String zone;
    private String vehicleModel;
    /**
     * Dates are kept as the strings supplied; nothing here parses or validates them.
     */
    private String firstInstallmentDate;
    private String lastInstallmentDate;
    /**
     * Amounts are doubles, so sums of many values can pick up binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double installmentAmount;
    private double rentalAmount;
    private double totalCollection;
    private double totalDue;
    private double overdue;
    private double outstanding;
    private String registrationNumber;
    private String chassisNumber;
    private String createdAt;
    private String updatedAt;


    /**
     * Takes twenty values in the order of the fields above. Many neighbouring parameters share a
     * type (six doubles in a row, and runs of strings), so passing arguments in the wrong order
     * still compiles and silently stores wrong values.
     */
    public RoCustomer(int id, String name, String mobileNumber, String customerId, int roId, String roName, String zone, String vehicleModel, String firstInstallmentDate, String lastInstallmentDate, double installmentAmount, double rentalAmount, double totalCollection, double totalDue, double overdue, double outstanding, String registrationNumber, String chassisNumber, String createdAt, String updatedAt) {
        this.id = id;
        this.name = name;
        this.mobileNumber = mobileNumber;
        this.customerId = customerId;
        this.roId = roId;
        this.roName = roName;
        this.zone = zone;
        this.vehicleModel = vehicleModel;
        this.firstInstallmentDate = firstInstallmentDate;
        this.lastInstallmentDate = lastInstallmentDate;
        this.installmentAmount = installmentAmount;
        this.rentalAmount = rentalAmount;
        this.totalCollection = totalCollection;
        this.totalDue = totalDue;
        this.overdue = overdue;
        this.outstanding = outstanding;
        this.registrationNumber = registrationNumber;
        this.chassisNumber = chassisNumber;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getRoId() {
        return roId;
    }

    public String getRoName() {
        return roName;
    }

    public String getZone() {
        return zone;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public String getLastInstallmentDate() {
        return lastInstallmentDate;
    }

    public double getInstallmentAmount() {
        return installmentAmount;
    }

    public double getRentalAmount() {
        return rentalAmount;
    }

    public double getTotalCollection() {
        return totalCollection;
    }

    public double getTotalDue() {
        return totalDue;
    }

    public double getOverdue() {
        return overdue;
    }

    public double getOutstanding() {
        return outstanding;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
