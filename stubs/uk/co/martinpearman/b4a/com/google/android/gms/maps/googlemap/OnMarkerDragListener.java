/*
 * Stands in for Martin Pearman's GoogleMapsExtras wrapper of Google Play services'
 * GoogleMap.OnMarkerDragListener: the map stand-in calls it with "DragStart", "Drag" or "DragEnd"
 * and the marker, and it raises <eventName>_DragStart, _Drag or _DragEnd(marker).
 */
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;
import java.util.function.BiConsumer;

public class OnMarkerDragListener {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public BiConsumer<String, MarkerWrapper> getObject() {
        return (event, marker) -> ba.raiseEvent(this, eventName + "_" + event, marker);
    }
}
