/*
 * Stands in for Martin Pearman's GoogleMapsExtras wrapper of Google Play services' MarkerOptions.
 * It fills a marker of the map stand-in (anywheresoftware.b4a.objects.MapFragmentWrapper), which
 * GoogleMapsExtras.AddMarker then puts on the map; each Initialize starts a new marker.
 */
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;

public class MarkerOptions {
    private MarkerWrapper marker;

    public void Initialize() {
        marker = new MarkerWrapper();
    }

    public void Position2(double lat, double lon) {
        marker.lat = lat;
        marker.lon = lon;
    }

    public void Snippet(String snippet) {
        marker.snippet = snippet;
    }

    public void Title(String title) {
        marker.title = title;
    }

    public void Visible(boolean visible) {
        marker.visible = visible;
    }

    /** The descriptor is a BitmapDescriptor's getObject(): the marker hue. */
    public void Icon(Object descriptor) {
        marker.hue = (Float) descriptor;
    }

    public MarkerWrapper getObject() {
        return marker;
    }
}
