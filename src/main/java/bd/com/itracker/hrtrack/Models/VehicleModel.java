/*
 * Immutable holder for a vehicle name set once in the constructor.
 */
package bd.com.itracker.hrtrack.Models;

public class VehicleModel {

    private String mName;

    public VehicleModel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
