/*
 * Checks main's map against the local database server under Robolectric: the own-position marker,
 * nearby driver markers, the geocoded address, marker taps and drags, GPS fixes and camera zoom.
 * Tests store country and passenger settings and start main up to the map. They then work the
 * MapView through screen points and touch events, and the location manager through its shadow.
 * Idling the main looper for 7 s reaches the next poll.
 */
package b4a.mijalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PointF;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MapView;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;

/** Polling, drivers, address, marker taps and drags, GPS, camera. */
public class MapTest extends AppTestBase {
	/**
	 * Title of the passenger's own marker; driver markers are titled "id - name".
	 */
	static final String OWN = "Mi Ubicacion !";

	/**
	 * The first marker with this title, or null when none is on the map.
	 */
	static MarkerWrapper marker(main a, String title) {
		for (MarkerWrapper m : a._gmap.getObject().markers)
			if (m.getTitle().equals(title))
				return m;
		return null;
	}

	/**
	 * A single touch at screen point p, with downTime and eventTime 0, sent straight to the map
	 * view.
	 */
	static void touch(main a, int action, PointF p) {
		a._gmap.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
	}

	/** A finger tapping the marker on the map. */
	static void tap(main a, MarkerWrapper m) {
		// Uses the marker's current screen point, so the tap hits it wherever the camera has
		// moved.
		PointF p = a._gmap.getObject().screenPoint(m);
		touch(a, MotionEvent.ACTION_DOWN, p);
		touch(a, MotionEvent.ACTION_UP, p);
	}

	static void country(String id) throws Exception {
		setting("CountryID", id);
		// The position the own marker takes while there is no GPS fix, except for US.
		setting("CountryLat", "18.5");
		setting("CountryLon", "-69.9");
	}

	/** Drivers 5 (the passenger's own), 6 (a woman) and 7 near the country's position; 8 far away. */
	main startWithDrivers() throws Exception {
		// Drivers 5 to 7 lie within 0.01° of 18.5, -69.9; driver 8 is 1.4° north and must stay off
		// the map.
		sql("INSERT INTO drivers VALUES (5, 'Luis', 'M', 18.51, -69.9, 4.5, 4, 'Kia', 'Rio', 'Rojo');"
				+ "INSERT INTO drivers VALUES (6, 'Ana', 'F', 18.49, -69.9, 5, 5, 'Fiat', 'Uno', 'Azul');"
				+ "INSERT INTO drivers VALUES (7, 'Pedro', 'M', 18.5, -69.91, 3.5, 4, 'VW', 'Golf', 'Gris');"
				+ "INSERT INTO drivers VALUES (8, 'Juan', 'M', 19.9, -69.9, 4, 4, 'VW', 'Golf', 'Gris')");
		country("DO");
		setting("idPassanger", "3");
		setting("idDriver", "5");
		main a = startToMap();
		// Waiting for a nearby driver's marker shows that the driver poll has been drawn.
		waitFor(() -> marker(a, "7 - Pedro") != null);
		return a;
	}

	@Test
	public void eachPollPlacesTheOwnMarkerAtTheCountryWhileThereIsNoPosition() throws Exception {
		country("DO");
		main a = startToMap();
		assertEquals("Buscando conductores en el area ...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		MarkerWrapper own = marker(a, OWN);
		// Hue 210 marks the own marker, and it must be draggable for the drag test.
		assertEquals(210, own.hue, 0);
		assertTrue(own.draggable);
		assertEquals(18.5, own.getPosition().getLatitude(), 1e-6);
		// -69.9 as a float is off by about 1.5e-6, past the 1e-6 used for latitude.
		assertEquals(-69.9, own.getPosition().getLongitude(), 1e-5);
		// 7 s covers the next poll, which must replace the own marker, leave only it on the map
		// and show no toast.
		idle(7000);
		assertNotSame(own, marker(a, OWN));
		assertEquals(1, a._gmap.getObject().markers.size());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inTheUsThereIsNoCountryFallback() throws Exception {
		country("US");
		main a = startToMap();
		// With US, latitude stays 0 instead of the country's 18.5.
		assertEquals(0, marker(a, OWN).getPosition().getLatitude(), 0);
	}

	@Test
	public void withoutACountryEachPollAsksForIt() throws Exception {
		startToMap();
		// With no CountryID stored, the poll toasts and opens config.
		assertEquals("Please select your country first.", ShadowToast.getTextOfLatestToast());
		assertEquals(config.class.getName(), nextStarted());
		idle(7000);
		// A second toast and a second config start after the next poll show that the request
		// repeats on each poll.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(config.class.getName(), nextStarted());
	}

	@Test
	public void nearbyDriversBecomeMarkersAndTheCameraFollowsThePassenger() throws Exception {
		main a = startWithDrivers();
		// Hue 120 marks the passenger's own driver 5, 330 a woman, and 0 the others.
		assertEquals(120, marker(a, "5 - Luis").hue, 0);
		assertEquals(330, marker(a, "6 - Ana").hue, 0);
		assertEquals(0, marker(a, "7 - Pedro").hue, 0);
		assertNull(marker(a, "8 - Juan"));
		assertEquals("Kia - Rio - Rojo", marker(a, "5 - Luis").snippet);
		// Pedro's ratings, driver 3.5 and car 4, end up in lblrate, and car 4 shows as 4.0.
		assertEquals("Driver:3.5 Car:4.0", a._lblrate.getText());
		MapView map = a._gmap.getObject();
		// The camera centres on the own marker, so its screen point is the middle of the map.
		assertEquals(new PointF(map.getWidth() / 2f, map.getHeight() / 2f), map.screenPoint(marker(a, OWN)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theAddressIsTheFirstLineOfTheGeocodersAnswer() throws Exception {
		main a = start();
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "Av. 27 de Febrero");
		// The shadow geocoder answers every lookup with this list until the list is set again.
		shadowOf(main._geocoder1.getObject()).setFromLocation(Arrays.asList(address));
		// Covers the same 3 s that startToMap waits for the splash and the first poll.
		idle(3000);
		waitFor(() -> a._currentaddress.getText().equals("Av. 27 de Febrero"));
		shadowOf(main._geocoder1.getObject()).setFromLocation(Collections.emptyList());
		// An empty answer on the next poll must give the not-found text.
		idle(7000);
		waitFor(() -> a._currentaddress.getText().equals("Su actual direccion no encontrada !"));
	}

	@Test
	public void tappingADriverMarkerOpensItsRequestScreenButTheOwnMarkerDoesNot() throws Exception {
		main a = startWithDrivers();
		// Drains the starts made during startup.
		nextStarted();
		tap(a, marker(a, OWN));
		// Tapping the own marker opens no screen.
		assertNull(nextStarted());
		tap(a, marker(a, "6 - Ana"));
		assertEquals(requestdriver.class.getName(), nextStarted());
		assertEquals(6, main._iddriverinfo);
		// The address shown is passed along as _mylocation.
		assertEquals(a._currentaddress.getText(), main._mylocation);
	}

	@Test
	public void draggingTheOwnMarkerStopsPollingAndTheDropMovesThePassenger() throws Exception {
		main a = startWithDrivers();
		MarkerWrapper own = marker(a, OWN);
		PointF p = a._gmap.getObject().screenPoint(own);
		touch(a, MotionEvent.ACTION_DOWN, p);
		// Down and then a 50 px move with no up leaves a drag in progress; 7 s of polls must not
		// replace the marker during it.
		p.offset(50, 50);
		touch(a, MotionEvent.ACTION_MOVE, p);
		idle(7000);
		assertSame(own, marker(a, OWN));
		// A GPS fix during the drag is ignored, so _passivelat keeps 18.5.
		gps(18.1, -69.1);
		assertEquals(18.5f, main._passivelat, 0);
		touch(a, MotionEvent.ACTION_UP, p);
		// The dropped position is checked rounded to six decimals, and then the marker is redrawn
		// there.
		assertEquals((float) Math.round(own.lat * 1e6) / 1e6, main._passivelat, 1e-4);
		assertEquals(Float.parseFloat(String.format(Locale.US, "%.6f", own.lon)), main._passivelong, 0);
		assertNotSame(own, marker(a, OWN));
		assertEquals(main._passivelat, marker(a, OWN).getPosition().getLatitude(), 1e-4);
	}

	static ShadowLocationManager locationManager() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	static void gps(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Stamped with the current wall and elapsed time, so the fix is current.
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locationManager().simulateLocation(l);
		idle(0);
	}

	@Test
	public void theFirstGpsFixAfterAPollMovesThePassengerAndPauseStopsTheGps() throws Exception {
		startToMap();
		// Rounded to six decimals and held as a float: 18.123456789 becomes 18.123457.
		gps(18.123456789, -69.987654321);
		assertEquals(18.123457f, main._passivelat, 0);
		assertEquals(-69.987654f, main._passivelong, 0);
		// A second fix after the same poll is ignored, so latitude keeps the first value.
		gps(19, -70);
		assertEquals(18.123457f, main._passivelat, 0);
		controller.pause();
		// Pausing must remove the GPS request.
		assertTrue(locationManager().getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void withTheGpsOffTheResumeAsksToEnableIt() throws Exception {
		// With the GPS provider off before start, resume must toast, open location settings and
		// register no request.
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		start();
		assertEquals("Please enable the GPS device.", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted());
		assertTrue(locationManager().getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void theZoomIsKeptFrom10To25ElseResetTo14() throws Exception {
		main a = startToMap();
		// Pairs of requested zoom and expected _intzoom: 12 is kept, 25.5 becomes 25, and 9.8 and
		// 26 reset to 14.
		for (float[] zoom : new float[][] { { 12, 12 }, { 25.5f, 25 }, { 9.8f, 14 }, { 26, 14 } }) {
			CameraPositionWrapper c = new CameraPositionWrapper();
			c.Initialize(18.5, -69.9, zoom[0]);
			a._gmap.AnimateCamera(c);
			assertEquals(zoom[1], main._intzoom, 0);
		}
	}
}
