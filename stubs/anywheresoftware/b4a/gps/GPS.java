/*
 * Stands in for B4A's GPS library (anywheresoftware.b4a.gps.GPS), over Android's LocationManager:
 * location updates from the GPS provider raise <eventName>_LocationChanged(LocationWrapper), the
 * provider being switched on or off raises <eventName>_UserEnabled(enabled), and GNSS status
 * updates raise <eventName>_GpsStatus(List of the satellites' svids), all on the main thread.
 */
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class GPS {
    private String eventName;
    private BA ba;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            ba.raiseEvent(GPS.this, eventName + "_LocationChanged", new LocationWrapper(location));
        }

        @Override
        public void onProviderEnabled(String provider) {
            ba.raiseEvent(GPS.this, eventName + "_UserEnabled", true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            ba.raiseEvent(GPS.this, eventName + "_UserEnabled", false);
        }
    };

    private final GnssStatus.Callback status = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus s) {
            List satellites = new List();
            satellites.Initialize();
            // B4A's GPS library fills this list with GPSSatellite objects; this stub puts in only
            // each satellite's svid as an Integer.
            for (int i = 0; i < s.getSatelliteCount(); i++) satellites.Add(s.getSvid(i));
            ba.raiseEvent(GPS.this, eventName + "_GpsStatus", satellites);
        }
    };

    public void Initialize(String eventName) {
        this.eventName = eventName;
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public Intent getLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public void Start(BA ba, long minTime, float minDistance) {
        this.ba = ba;
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener,
                Looper.getMainLooper());
        manager().registerGnssStatusCallback(status, BA.handler);
    }

    public void Stop() {
        manager().removeUpdates(listener);
        manager().unregisterGnssStatusCallback(status);
    }
}
