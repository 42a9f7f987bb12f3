/*
 * Stands in for Martin Pearman's Geocoder B4A library, over Android's Geocoder: GetFromLocation
 * looks the addresses up on a background thread and raises <eventName>_GeocodeDone(addresses, tag)
 * on the main thread; a failed look-up (IOException) gives no addresses.
 */
package uk.co.martinpearman.b4a.location;

import android.location.Geocoder;
import anywheresoftware.b4a.BA;
import java.io.IOException;

public class GeocoderWrapper {
    private Geocoder geocoder;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        geocoder = new Geocoder(ba.context);
        this.eventName = eventName;
    }

    @SuppressWarnings("deprecation")
    public void GetFromLocation(BA ba, double lat, double lon, int max, Object tag) {
        new Thread(() -> {
            AddressWrapper[] addresses;
            try {
                addresses = geocoder.getFromLocation(lat, lon, max).stream()
                        .map(AddressWrapper::new).toArray(AddressWrapper[]::new);
            } catch (IOException e) {
                addresses = new AddressWrapper[0];
            }
            AddressWrapper[] result = addresses;
            BA.handler.post(() -> ba.raiseEvent(this, eventName + "_GeocodeDone", result, tag));
        }).start();
    }

    /** The Android Geocoder. */
    public Geocoder getObject() {
        return geocoder;
    }
}
