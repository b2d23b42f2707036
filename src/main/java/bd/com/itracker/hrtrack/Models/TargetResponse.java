/*
 * Gson mapping of a reply carrying a success flag, a message and two doubles, target and
 * fulfilled.
 */
package bd.com.itracker.hrtrack.Models;

import com.google.gson.annotations.SerializedName;

public class TargetResponse {



    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Both read 0.0 when absent from the reply, so a real zero cannot be told apart from a missing
     * value.
     */
    @SerializedName("target")
    private double target;

    @SerializedName("fulfilled")
    private double fulfilled;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public double getTarget() {
        return target;
    }

    public double getFulfilled() {
        return fulfilled;
    }
}
