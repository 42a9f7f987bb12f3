/*
 * Stand-in for the B4A runtime's ServiceHelper. This program has no starter service, so an
 * activity never waits for one.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean dontWait) {
			return true;
		}
	}
}
