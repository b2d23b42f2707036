/*
 * Gson mapping of the common reply made of a success flag and a message, which UserDataUpdater
 * reads after saving user data.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class GenericResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
