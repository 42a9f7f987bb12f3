/*
 * Drives main end to end against the local database server and checks how it reacts to driver
 * messages, ride statuses, photos and button taps. Each test seeds rows with sql and stores the
 * settings another screen would leave. It then starts main and waits on the main looper while
 * background HTTP work ends. Screens opened by taps are read back with nextStarted, one started
 * intent at a time.
 */
package b4a.mijalon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;

/** Messages, ride status, driver photo, passenger photo, buttons, driver acceptance. */
public class DataTest extends AppTestBase {
	/**
	 * The photo files main caches sit in the external storage root; tests create, read or look for
	 * them here.
	 */
	static File external(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	/** Passenger 3 with driver 5 and ride 7 in the given status, as the request screen leaves them. */
	main startRide(String status) throws Exception {
		// A VALUES list with no column names depends on the column order of the drivers table.
		sql("INSERT INTO drivers VALUES (5, 'Luis', 'M', 0, 0, 4, 4, 'Kia', 'Rio', 'Rojo')");
		// With null, no ride row exists, so main's status request finds no ride 7.
		if (status != null)
			sql("INSERT INTO rides VALUES (7, 5, 3, '" + status + "', 12.5, 300)");
		// Saved before startToMap, so main finds the passenger, driver and ride ids when it
		// starts.
		setting("idPassanger", "3");
		setting("idDriver", "5");
		setting("idRide", "7");
		// US avoids the prompt that a missing CountryID brings on each poll (see MapTest).
		setting("CountryID", "US");
		return startToMap();
	}

	interface Sub {
		void run() throws Exception;
	}

	/** Sends the request and waits for its answer in JobDone, which hides the progress dialog. */
	static void answered(main a, Sub request) throws Exception {
		// The dialog shows first, so the wait below has a showing dialog to watch until the answer
		// hides it.
		Common.ProgressDialogShow(a.activityBA, "...");
		request.run();
		// waitFor gives up after about 500 rounds of 10 ms, so roughly 5 s.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static String status(String sql) throws Exception {
		ResultSet r = db.createStatement().executeQuery(sql);
		// The first column of the first row, or null when the query returns no row.
		return r.next() ? r.getString(1) : null;
	}

	@Test
	public void aDriversMessagePopsUpAndIsMarkedRead() throws Exception {
		// Message 40 goes from driver 5 to passenger 3 with status U; main must pop it up and then
		// set its status to R.
		sql("INSERT INTO drivers VALUES (5, 'Luis', 'M', 0, 0, 4, 4, 'Kia', 'Rio', 'Rojo');"
				+ "INSERT INTO messages VALUES (40, 5, 3, 'D', 'P', 'Llego en 5 minutos', 'U')");
		setting("idPassanger", "3");
		setting("idDriver", "5");
		main a = startToMap();
		waitFor(() -> a._pnlmainmsg.getVisible());
		assertEquals("Mensaje de Luis", a._lblnotice1.getText());
		assertEquals("Llego en 5 minutos", a._lblnotice2.getText());
		// Marking the message read follows the popup, so the new status is polled for rather than
		// asserted at once.
		waitFor(() -> uncheckedStatus("SELECT status FROM messages WHERE id = 40").equals("R"));
		tap(a, a._btnclose.getObject());
		assertFalse(a._pnlmainmsg.getVisible());
	}

	/**
	 * Wraps status for use inside a BooleanSupplier, which cannot throw checked exceptions.
	 */
	static String uncheckedStatus(String sql) {
		try {
			return status(sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aMessageThatCannotBeMarkedToastsAnError() throws Exception {
		startToMap();
		// Message 99 is not in the emptied table, so main should report by toast that the update
		// failed.
		main._idmessage = 99;
		main._updatemessage();
		waitFor(() -> "Error. No pudo marcar este mensaje como leido".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void waitingAndAcceptedRidesPopUpOnce() throws Exception {
		main a = startRide("W");
		// Each row holds the status written, the expected lblmsg text and the expected notice
		// title: first W, then A.
		for (String[] ride : new String[][] { { "W", "Su conductor esta afuera esperando", "Su vehiculo ha llegado!" },
				{ "A", "Su conductor esta en camino. Favor espere", "Hurra! Solicitud Aceptada !" } }) {
			sql("UPDATE rides SET status = '" + ride[0] + "'");
			answered(a, main::_getridestatus);
			assertEquals(ride[1], a._lblmsg.getText());
			assertTrue(a._lblmsg.getObject().isShown());
			assertEquals(ride[2], a._lblnotice1.getText());
			assertTrue(a._pnlmainmsg.getObject().isShown());
			tap(a, a._btnclose.getObject());
			// A second poll on the same status must leave the notice closed, so each popup shows
			// only once.
			answered(a, main::_getridestatus);
			assertFalse(a._pnlmainmsg.getVisible());
		}
	}

	@Test
	public void boardedAndPendingRidesShowTheirMessage() throws Exception {
		main a = startRide("P");
		waitFor(() -> "Esperando que el conductor acepte su solicitud".equals(a._lblmsg.getText()));
		assertTrue(a._lblmsg.getVisible());
		// Made visible by hand, so the B status can be seen to hide it.
		a._btncancel.setVisible(true);
		sql("UPDATE rides SET status = 'B'");
		// Called directly rather than waiting for the next timed poll.
		main._getridestatus();
		waitFor(() -> !a._lblmsg.getVisible());
		assertEquals("", a._lblmsg.getText());
		assertFalse(a._btncancel.getVisible());
	}

	@Test
	public void rejectedTimedOutAndCancelledRidesAreCleared() throws Exception {
		for (String status : new String[] { "R", "T", "C" }) {
			// Each status needs an empty database and fresh process globals, because startRide
			// inserts the same rows and ids again.
			emptyDatabaseAndNewProcess();
			main a = startRide(status);
			waitFor(() -> main._idride == 0);
			assertEquals(0, main._iddriver);
			assertFalse(a._pnldriver.getVisible());
			// R and T must show the "Que pena!" title; C clears the ride without it.
			assertEquals(!status.equals("C"), "Que pena!".equals(a._lblnotice1.getText()));
		}
	}

	@Test
	public void aFinishedRideStoresDistanceAndFareAndOpensTheRating() throws Exception {
		// One byte is enough, since only the file's deletion after the finished ride is checked.
		Files.write(external("CurrentDriver.jpg").toPath(), new byte[] { 1 });
		main a = startRide("F");
		waitFor(() -> rate.class.getName().equals(nextStarted()));
		// These come from ride 7's values 12.5 and 300; the fare is stored in double form, so 300
		// reads back as "300.0".
		assertEquals("12.5", statemanager._getsetting2(a.activityBA, "FinalDistance", ""));
		assertEquals("300.0", statemanager._getsetting2(a.activityBA, "FinalFare", ""));
		assertFalse(external("CurrentDriver.jpg").exists());
	}

	@Test
	public void aRideThatIsGoneIsClearedAndSaidSo() throws Exception {
		// Armed before start, since the not-found box may show before start returns.
		answer(DialogInterface.BUTTON_POSITIVE);
		main a = startRide(null);
		waitFor(() -> main._idride == 0);
		assertFalse(a._pnldriver.getVisible());
		assertTrue(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage())
				.startsWith("No pudo encontrar la solicitud del Ride !"));
	}

	@Test
	public void aFailedRequestToastsAndTheDriverAcceptanceIsAnswered() throws Exception {
		main a = startRide("A");
		// With ride 7 present, the acceptance request succeeds and no toast shows.
		answered(a, main::_driveracceptance);
		assertNull(ShadowToast.getTextOfLatestToast());
		// Renaming the table makes the server's query fail; the finally block restores it so later
		// tests still find rides.
		sql("ALTER TABLE rides RENAME TO rides_gone");
		try {
			main._driveracceptance();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
					.startsWith("Verifique que tiene acceso a internet. Error: "));
		} finally {
			sql("ALTER TABLE rides_gone RENAME TO rides");
		}
	}

	static Bitmap photo(main a) {
		// Null while the ImageView has no drawable; callers wait for a non-null bitmap.
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a._imgpass.getObject()).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	static Bitmap asset(String name) throws Exception {
		// sameAs compares this decoded asset with the shown bitmap pixel by pixel.
		return Common.LoadBitmap(Common.File.getDirAssets(), name).getObject();
	}

	@Test
	public void thePassengerPhotoIsDownloadedAndCached() throws Exception {
		// The photo for passenger 3 is 3.jpg in pics; PNG bytes under a .jpg name still decode.
		byte[] jpg = RuntimeEnvironment.getApplication().getAssets().open("greencheck.png").readAllBytes();
		Files.write(new File(pics, "3.jpg").toPath(), jpg);
		setting("idPassanger", "3");
		main a = start();
		File cached = external("UserP.jpg");
		waitFor(cached::exists);
		assertArrayEquals(jpg, Files.readAllBytes(cached.toPath()));
		assertTrue(photo(a).sameAs(asset("greencheck.png")));
		// With the source deleted, the resume below can show the photo only from the cached copy.
		new File(pics, "3.jpg").delete();
		controller.pause();
		controller.resume();
		idle(0);
		assertTrue(photo(a).sameAs(asset("greencheck.png")));
	}

	@Test
	public void aFailedPhotoDownloadOrNoPassengerShowsTheEmptyFace() throws Exception {
		// No 4.jpg exists in pics, so the download fails.
		setting("idPassanger", "4");
		main a = start();
		waitFor(() -> photo(a) != null);
		assertTrue(photo(a).sameAs(asset("emptyface.png")));
		assertFalse(external("UserP.jpg").exists());
		newProcess();
		// Passenger 0 counts as none: the empty face shows with no wait, and the title stays empty
		// despite the stored name.
		setting("idPassanger", "0");
		setting("PassangerName", "Ana");
		main b = start();
		assertTrue(photo(b).sameAs(asset("emptyface.png")));
		assertEquals("", b._lbltitle.getText());
	}

	@Test
	public void theButtonsOpenCancellationAndMessages() throws Exception {
		main a = startRide("P");
		// Drains the activities started during startup, so the next read sees only what the tap
		// opened.
		nextStarted();
		tap(a, a._btncancel.getObject());
		assertEquals(cancellation.class.getName(), nextStarted());
		// imgMsg has no field on main, so it is found by id.
		tap(a, a.findViewById(R.id.imgMsg));
		assertEquals(messages.class.getName(), nextStarted());
	}

	@Test
	public void theDriverPhotoOpensTheCurrentDriverOrAsksToChooseOne() throws Exception {
		main a = startRide("P");
		nextStarted();
		tap(a, a._imgdriver.getObject());
		assertEquals(requestdriver.class.getName(), nextStarted());
		// The tapped photo's driver, 5, is recorded in _iddriverinfo.
		assertEquals(5, main._iddriverinfo);
		// With no current driver, the tap must show the choose-a-driver box and open nothing.
		main._iddriver = 0;
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(a, a._imgdriver.getObject());
		assertEquals("Favor seleccione un conductor del mapa", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertNull(nextStarted());
	}
}
