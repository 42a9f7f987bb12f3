package b4a.mijalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (no test): the database stand-in on this machine (-Dserver: its command line), then main
 * launched under Robolectric, its host, left running on its own clock for -Dseconds (20); it prints
 * the toasts, dialogs and screens that showed, and leaves a PNG of the screen (-Dpng).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private main activity;
	private int toasts, dialogs;
	private boolean done;

	@Test
	public void start() throws Exception {
		dbserver.DbServer.main(System.getProperty("server", "17178 jdbc:h2:mem:mijalon;DB_CLOSE_DELAY=-1 src/main/pics "
				+ "src/main/sql/commands.properties src/main/sql/schema.sql").split(" "));
		activity = Robolectric.buildActivity(main.class).setup().get();
		long seconds = Long.getLong("seconds", 20);
		// The clock moves with real time from another thread, so that it moves inside a message box's own
		// message loop too; what showed is printed from the main thread.
		Thread clock = new Thread(() -> {
			try {
				for (long ms = 0; ms < seconds * 1000; ms += 50) {
					Thread.sleep(50);
					ShadowSystemClock.advanceBy(Duration.ofMillis(50));
					handler.post(this::report);
				}
				handler.post(this::finish);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		clock.start();
		while (!done) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private void report() {
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
			Dialog d = ShadowDialog.getShownDialogs().get(dialogs);
			System.out.println("dialog: " + (d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() + " / "
					+ shadowOf((AlertDialog) d).getMessage() : d));
		}
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			System.out.println("screen opened: " + (i.getComponent() == null ? i.getAction() : i.getComponent().getClassName()));
	}

	private void finish() {
		report();
		View screen = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		System.out.println("screen: " + png);
		done = true;
		anywheresoftware.b4a.Msgbox.dismiss(true);
	}
}
