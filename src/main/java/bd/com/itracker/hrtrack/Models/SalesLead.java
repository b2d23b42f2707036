/*
 * Holds one sales lead's id, name, status and contact number, all set once in the constructor.
 * Status is a free string, and nothing here limits its values.
 */
package bd.com.itracker.hrtrack.Models;

public class SalesLead {

    private int mId;
    private String mName;
    private String mStatus;
    private String mContactNumber;

    public SalesLead(int id, String name, String status, String contactNumber) {
        mId = id;
        mName = name;
        mStatus = status;
        mContactNumber = contactNumber;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getContactNumber() {
        return mContactNumber;
    }
}
