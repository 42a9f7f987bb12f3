package b4a.mijalon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;

/** Starts main as Android does, in a new process, against the database stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String DB = "jdbc:h2:mem:mijalon;DB_CLOSE_DELAY=-1";
	static java.io.File pics;
	static Connection db;
	ActivityController<main> controller;

	@Before
	public void emptyDatabaseAndNewProcess() throws Exception {
		if (db == null) {
			pics = Files.createTempDirectory("ppics").toFile();
			dbserver.DbServer.main(new String[] { "17178", DB, pics.getPath(), "src/main/sql/commands.properties",
					"src/main/sql/schema.sql" });
			db = DriverManager.getConnection(DB);
		}
		sql("DELETE FROM messages; DELETE FROM rides; DELETE FROM drivers");
		newProcess();
	}

	/** Answers to this test's requests that come late are dropped, as for a paused activity. */
	@After
	public void pause() {
		if (controller != null && main.mostCurrent == controller.get())
			controller.pause();
	}

	/** main's process state is gone, as in a new process; the stored settings stay. */
	void newProcess() throws Exception {
		pause();
		statemanager._process_globals();
		main.isFirst = true;
		main.mostCurrent = null;
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
	}

	static void sql(String statements) throws Exception {
		db.createStatement().execute(statements);
	}

	/** Stores a setting, as another screen of the app would. */
	static void setting(String key, String value) throws Exception {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "b4a.mijalon", "b4a.mijalon.main");
		statemanager._setsetting(ba, key, value);
		statemanager._savesettings(ba);
	}

	main start() {
		controller = Robolectric.buildActivity(main.class).setup();
		idle(100);
		return controller.get();
	}

	/** Starts and waits until the splash has closed, the map is ready and the first poll is answered. */
	main startToMap() throws InterruptedException {
		main a = start();
		idle(3000);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			idle(0);
		}
		return a;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main thread until the condition holds, while background work (HTTP, geocoder) ends. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 500 && !met; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}

	/** A finger's tap on the middle of the view, sent to the activity's window where the view shows. */
	static void tap(main a, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	/** The next message box that shows is answered with this button, as a user would. */
	static void answer(int button) {
		Dialog before = ShadowDialog.getLatestDialog();
		new Thread(() -> {
			for (int i = 0; i < 500; i++) {
				Dialog d = ShadowDialog.getLatestDialog();
				if (d != before && d instanceof AlertDialog && ((AlertDialog) d).getButton(button) != null
						&& ((AlertDialog) d).getButton(button).getVisibility() == android.view.View.VISIBLE) {
					new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) d).getButton(button).performClick());
					return;
				}
				java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
			}
		}).start();
	}

	/** The message of the message box that shows now. */
	static String messageBox() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
	}

	String nextStarted() {
		Intent i = shadowOf(controller.get()).getNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}
}
