/*
 * Stands in for Martin Pearman's GoogleMapsExtras wrapper of Google Play services'
 * BitmapDescriptorFactory: the default marker in a given hue (0-360, as Color.HSVToColor).
 */
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public BitmapDescriptor DefaultMarker2(float hue) {
        BitmapDescriptor descriptor = new BitmapDescriptor();
        descriptor.hue = hue;
        return descriptor;
    }
}
