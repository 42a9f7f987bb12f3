/*
 * Stands in for Martin Pearman's GoogleMapsExtras wrapper of Google Play services' BitmapDescriptor
 * (a marker icon). The map stand-in draws only default markers, so a descriptor is just their hue.
 */
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class BitmapDescriptor {
    float hue;

    /** The hue, as a Float, for MarkerOptions.Icon. */
    public Object getObject() {
        return hue;
    }
}
