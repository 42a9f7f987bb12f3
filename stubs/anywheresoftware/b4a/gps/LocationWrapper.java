/*
 * Stands in for B4A's GPS library's LocationWrapper: a fix (android.location.Location) as the GPS
 * stand-in delivers it.
 */
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
    private final Location location;

    LocationWrapper(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
