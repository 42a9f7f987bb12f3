/*
 * Drives the main screen's side menu by clicking the action bar's custom view and the item views
 * inside _clv1. It checks the menu's visibility, the passenger header, the screen each item opens,
 * and the disconnect confirmation. Each test stores its settings with setting before startToMap
 * reaches the map. In the disconnect test, answer is given before the tap that opens the
 * confirmation.
 */
package b4a.mijalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The side menu. */
public class MenuTest extends AppTestBase {
	/**
	 * Clicking the bar's custom view toggles the menu: the first test sees it open on one click
	 * and close on the next.
	 */
	static void tapBarButton(main a) {
		a.getActionBar().getCustomView().performClick();
	}

	/**
	 * The item views are the children of the object _items holds, so the index is the item's place
	 * in the menu: 1 opens login, 2 the splash, 3 disconnect, 4 config. idle(0) runs what the
	 * click posted before the caller asserts.
	 */
	static void tapItem(main a, int index) {
		((ViewGroup) a._clv1._items.getObject()).getChildAt(index).performClick();
		idle(0);
	}

	@Test
	public void theBarButtonOpensAndClosesTheMenuWithThePassengerHeader() throws Exception {
		// Puts an image at external storage's UserP.jpg, so that the header has a passenger
		// picture; the bitmap assertion below depends on it.
		Files.copy(RuntimeEnvironment.getApplication().getAssets().open("greencheck.png"),
				new File(Environment.getExternalStorageDirectory(), "UserP.jpg").toPath());
		setting("idPassanger", "3");
		setting("PassangerName", "Ana");
		main a = startToMap();
		assertFalse(a._sm.getVisible());
		tapBarButton(a);
		assertTrue(a._sm.getVisible());
		idle(50);
		// The menu is 130 px narrower than the activity, so an activity 1080 px wide gives a menu
		// 950 px wide. idle(50) first lets the layout settle.
		assertEquals(a._activity.getObject().getWidth() - 130, a._sm.getMenu().getObject().getWidth());
		// The title is the passenger id and name joined by " - ".
		assertEquals("3 - Ana", a._lbltitle.getText());
		assertTrue(a._imgpass.getObject().isShown());
		assertTrue(((BitmapDrawable) ((ImageView) a._imgpass.getObject()).getDrawable()).getBitmap() != null);
		tapBarButton(a);
		assertFalse(a._sm.getVisible());
	}

	@Test
	public void eachItemOpensItsScreenAndHidesTheMenu() throws Exception {
		main a = startToMap();
		// Called once before any tap, so that each later nextStarted is compared only with the
		// activity an item starts.
		nextStarted();
		tapBarButton(a);
		tapItem(a, 1);
		assertEquals(login.class.getName(), nextStarted());
		assertFalse(a._sm.getVisible());
		tapBarButton(a);
		tapItem(a, 4);
		assertEquals(config.class.getName(), nextStarted());
		assertFalse(a._sm.getVisible());
		tapBarButton(a);
		// Item 2 starts no activity: it hides the menu and shows the splash panel, which a tap
		// then closes.
		tapItem(a, 2);
		assertFalse(a._sm.getVisible());
		assertTrue(a._pnlsplash.getObject().isShown());
		tap(a, a._pnlsplash.getObject());
		assertFalse(a._pnlsplash.getVisible());
	}

	@Test
	public void disconnectClearsThePassengerOnlyWhenConfirmed() throws Exception {
		setting("idPassanger", "3");
		setting("PassangerName", "Ana");
		setting("email", "ana@example.com");
		main a = startToMap();
		tapBarButton(a);
		// The stub message box runs its own message loop until it is answered, so the answer is
		// arranged before the tap that shows it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		tapItem(a, 3);
		// Declining leaves the passenger id and title as they were, but the menu still closes.
		assertEquals(3, main._idpassanger);
		assertEquals("3 - Ana", a._lbltitle.getText());
		assertFalse(a._sm.getVisible());
		tapBarButton(a);
		answer(DialogInterface.BUTTON_POSITIVE);
		tapItem(a, 3);
		assertEquals(0, main._idpassanger);
		assertEquals("", main._passangername);
		assertEquals("", a._lbltitle.getText());
		// Reading the setting after newProcess shows that the email was cleared in storage as well
		// as in the fields.
		newProcess();
		assertEquals("", statemanager._getsetting2(a.activityBA, "email", null));
	}

	@Test
	public void theBackKeyHidesAnOpenMenuWithoutAsking() throws Exception {
		main a = startToMap();
		tapBarButton(a);
		// With the menu open, Back only hides it: no message box appears and the activity keeps
		// running.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
		assertFalse(a._sm.getVisible());
		assertNull(messageBox());
		assertFalse(a.isFinishing());
	}
}
