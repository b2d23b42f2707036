/*
 * Holds an employee's profile fields and an auth token, all set once through the constructor. The
 * profile fields match those LoginResponse exposes, and the token is passed as the last
 * constructor argument.
 */
package bd.com.itracker.hrtrack.Models;

public class User {

    private String mName;
    private String mDepartment;
    private String mDesignation;
    private String mCompany;
    private String mOffice;
    private String mEmployeeId;
    private String mMobileNumber;
    private String mEmail;
    private String mAuthToken;

    /**
     * All nine parameters are strings in a fixed order, so swapping two of them (say department
     * and designation) still compiles and silently stores wrong values.
     */
    public User(String name, String department, String designation, String company, String office,
                String employeeId, String mobileNumber, String email, String token) {
        mName = name;
        mDepartment = department;
        mDesignation = designation;
        mCompany = company;
        mOffice = office;
        mEmployeeId = employeeId;
        mMobileNumber = mobileNumber;
        mEmail = email;
        mAuthToken = token;
    }

    public String getEmployeeName() {
        return mName;
    }

    public String getEmployeeDepartment() {
        return mDepartment;
    }

    public String getDesignation() {
        return mDesignation;
    }

    /**
     * Named getCompany here, while LoginResponse names the same value getEmployeeCompany.
     */
    public String getCompany() {
        return mCompany;
    }

    public String getOffice() {
        return mOffice;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Returns the token exactly as it was passed to the constructor; nothing here checks it or
     * marks it expired.
     */
    public String getAuthToken() {
        return mAuthToken;
    }
}
