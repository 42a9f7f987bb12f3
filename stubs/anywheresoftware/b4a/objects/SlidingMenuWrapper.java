/*
 * Stand-in for the SlidingMenu library's wrapper (not served by any registry): a menu panel that
 * slides in over the activity from the left, leaving behindOffset pixels of the content showing.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class SlidingMenuWrapper {
	public final int BOTH = 2;
	private final PanelWrapper menu = new PanelWrapper();
	private int behindOffset;

	public void Initialize(BA ba, String eventName) {
		menu.Initialize(ba, "");
		menu.setColor(Color.WHITE);
		menu.setVisible(false);
		menu.getObject().setClickable(true);
		((ViewGroup) ba.activity.findViewById(android.R.id.content)).addView(menu.getObject(),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	/** Only the left menu is made, so the mode changes nothing. */
	public void setMode(int mode) {
	}

	public PanelWrapper getMenu() {
		return menu;
	}

	public boolean getVisible() {
		return menu.getVisible();
	}

	public void ShowMenu() {
		ViewGroup v = menu.getObject();
		v.getLayoutParams().width = ((ViewGroup) v.getParent()).getWidth() - behindOffset;
		menu.setVisible(true);
		v.setTranslationX(-v.getLayoutParams().width);
		v.animate().translationX(0);
	}

	public void HideMenus() {
		menu.setVisible(false);
		menu.getObject().setClickable(true);
	}
}
