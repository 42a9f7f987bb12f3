/*
 * Stand-in for the StdActionBar library (not served by any registry): the activity's action bar.
 * Its button, at the start of the bar and showing the icon, raises <eventname>_ButtonClicked.
 */
package anywheresoftware.b4a.objects;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class StdActionBar {
	public final int NAVIGATION_MODE_STANDARD = ActionBar.NAVIGATION_MODE_STANDARD;
	private ActionBar bar;
	private ImageView button;

	public void Initialize(String eventName, BA ba) {
		bar = ba.activity.getActionBar();
		button = new ImageView(ba.context);
		button.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_buttonclicked"));
		bar.setCustomView(button);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
	}

	public void setIcon(Bitmap icon) {
		button.setImageBitmap(icon);
	}

	public void setNavigationMode(int mode) {
		bar.setNavigationMode(mode);
	}
}
