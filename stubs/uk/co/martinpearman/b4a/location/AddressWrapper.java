/*
 * Stands in for Martin Pearman's Geocoder B4A library's AddressWrapper: an android.location.Address
 * as GeocoderWrapper delivers it.
 */
package uk.co.martinpearman.b4a.location;

import android.location.Address;
import anywheresoftware.b4a.objects.collections.List;

public class AddressWrapper {
    private Address address;

    public AddressWrapper() {
    }

    AddressWrapper(Address address) {
        this.address = address;
    }

    /** The address lines 0 to getMaxAddressLineIndex(). */
    public List getAddressLines() {
        List lines = new List();
        lines.Initialize();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) lines.Add(address.getAddressLine(i));
        return lines;
    }
}
