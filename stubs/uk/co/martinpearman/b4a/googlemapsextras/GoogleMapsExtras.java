/*
 * Stands in for Martin Pearman's GoogleMapsExtras B4A library (extra GoogleMap calls over Google
 * Play services), working on the map view of the map stand-in
 * (anywheresoftware.b4a.objects.MapFragmentWrapper): adding a marker and setting the marker drag
 * listener.
 */
package uk.co.martinpearman.b4a.googlemapsextras;

import anywheresoftware.b4a.objects.MapFragmentWrapper.MapView;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;
import java.util.function.BiConsumer;

public class GoogleMapsExtras {
    /** Adds the marker filled by MarkerOptions (its getObject()) on top of the map's markers. */
    public static MarkerWrapper AddMarker(Object map, Object markerOptions) {
        MarkerWrapper marker = (MarkerWrapper) markerOptions;
        ((MapView) map).markers.add(marker);
        ((MapView) map).invalidate();
        return marker;
    }

    @SuppressWarnings("unchecked")
    public static void SetOnMarkerDragListener(Object map, Object listener) {
        ((MapView) map).dragListener = (BiConsumer<String, MarkerWrapper>) listener;
    }
}
