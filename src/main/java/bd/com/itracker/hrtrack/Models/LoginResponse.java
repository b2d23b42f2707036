/*
 * Gson mapping of the login reply: a success flag, a message, the employee's profile fields and
 * auth_token. Field names follow the JSON keys, but several getters rename them: getEmployeeName
 * reads name, getEmployeeCompany reads company, and getEmployeeDepartment reads department.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("name")
    private String name;

    @SerializedName("department")
    private String department;

    @SerializedName("designation")
    private String designation;

    @SerializedName("company")
    private String company;

    @SerializedName("office")
    private String office;

    /**
     * Employee id and mobile number are parsed as strings, so leading zeros and symbols such as a
     * plus sign are kept.
     */
    @SerializedName("employee_id")
    private String employee_id;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("email")
    private String email;

    /**
     * Null whenever the reply carries no auth_token key.
     */
    @SerializedName("auth_token")
    private String auth_token;

    /**
     * These two setters are the only ones here, so no other field can change after parsing.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthToken() {
        return auth_token;
    }

    public String getEmployeeName() {
        return name;
    }

    public String getEmployeeCompany() {
        return company;
    }

    public String getEmployeeDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getOffice() {
        return office;
    }

    public String getEmployeeId() {
        return employee_id;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public String getEmail() {
        return email;
    }
}
