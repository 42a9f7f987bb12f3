/*
 * Starts the main activity and follows its start-up and exit. It covers the splash panel that
 * closes after about three seconds or on a touch, the language file and texts, and the back-key
 * confirmation that finishes and kills the process. It also covers ride, driver and passenger
 * values that come back after the activity is destroyed and newProcess runs, and a stored finished
 * ride that is cleared on start.
 */
package b4a.mijalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Start, exit, pause and resume. */
public class StartTest extends AppTestBase {
	@Test
	public void theSplashClosesAfterThreeSecondsIntoTheMainScreen() {
		main a = start();
		assertTrue(a._pnlsplash.getVisible());
		// At 2800 ms the splash is still up. Running one main-thread task at a time until it hides
		// avoids depending on the exact delay past three seconds.
		idle(2800);
		assertTrue(a._pnlsplash.getVisible());
		while (a._pnlsplash.getVisible())
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("Current Address", a._currentaddress.getText());
		assertTrue(a._mappanel.getObject().isShown());
		assertFalse(a._btncancel.getVisible());
		assertFalse(a._pnldriver.getVisible());
		// Start-up writes the English text file under MiJalon on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MiJalon/language_en.txt").exists());
	}

	@Test
	public void theTextsComeFromTheStoredLanguage() throws Exception {
		// With no country and the language set to xx, the latest toast's text is the bare key
		// SelectCountry.
		setting("CountryID", "");
		setting("LanguageID", "xx");
		startToMap();
		assertEquals("SelectCountry", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTouchClosesTheSplash() {
		main a = start();
		tap(a, a._pnlsplash.getObject());
		assertFalse(a._pnlsplash.getVisible());
	}

	@Test
	public void theBackKeyAsksBeforeExiting() throws Exception {
		main a = startToMap();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Answering negative keeps the activity open; the second Back, answered positive, finishes
		// it and kills this process's pid.
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(0);
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		idle(0);
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theRideDriverAndPassengerOutliveTheProcess() throws Exception {
		// Stores driver 5 and ride 7 with status A for passenger 3.
		sql("INSERT INTO drivers VALUES (5, 'Luis', 'M', 0, 0, 4, 4, 'Kia', 'Rio', 'Rojo');"
				+ "INSERT INTO rides VALUES (7, 5, 3, 'A', 0, 0)");
		start();
		// as the request screen leaves them
		main._idride = 7;
		main._ridestatus = "A";
		main._iddriver = 5;
		main._drivername = "Luis";
		main._idpassanger = 3;
		main._passangername = "Ana";
		main._ratedriver = "4.5";
		// The values must survive the activity's pause, stop and destroy and then newProcess. The
		// asserts after the next start read them back, with the title rebuilt as "3 - Ana".
		controller.pause().stop().destroy();
		newProcess();
		main a = start();
		assertEquals(7, main._idride);
		assertEquals(5, main._iddriver);
		assertEquals("Luis", main._drivername);
		assertEquals("4.5", main._ratedriver);
		assertEquals("3 - Ana", a._lbltitle.getText());
	}

	@Test
	public void aFinishedRideIsClearedOnResume() throws Exception {
		// A stored ride with status F is reset on start: the ride and driver ids become 0 and the
		// status becomes empty.
		setting("idRide", "7");
		setting("idDriver", "5");
		setting("RideStatus", "F");
		start();
		assertEquals(0, main._idride);
		assertEquals(0, main._iddriver);
		assertEquals("", main._ridestatus);
	}
}
