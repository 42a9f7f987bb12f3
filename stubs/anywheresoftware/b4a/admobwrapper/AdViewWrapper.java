/*
 * Stand-in for the AdMob banner wrapper. The ad service is not rebuilt: this banner loads nothing.
 */
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public final Object SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
	}
}
