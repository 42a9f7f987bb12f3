/*
 * Stand-in for the B4A runtime's ActivityWrapper: the activity's root panel, its menu items, and
 * LoadLayout, which loads a layout of res/layout (by the layout's name in lower case) and binds
 * each view to the activity's field "_" + the view's id name in lower case, with that name as the
 * view's event name.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends PanelWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	/** Shell mode is never on here. */
	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void AddMenuItem3(String title, String eventName, Bitmap bitmap, boolean addToBar) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
				new BitmapDrawable(ba.context.getResources(), bitmap), eventName, addToBar));
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** The layout's top views are placed in the activity at their margins, with their sizes. */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		int id = ba.context.getResources().getIdentifier(layoutName.toLowerCase(BA.cul), "layout",
				ba.context.getPackageName());
		FrameLayout inflated = new FrameLayout(ba.context);
		LayoutInflater.from(ba.context).inflate(id, inflated, true);
		while (inflated.getChildCount() > 0) {
			View v = inflated.getChildAt(0);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
			inflated.removeViewAt(0);
			AddView(v, lp.leftMargin, lp.topMargin, lp.width, lp.height);
			bind(ba, v);
		}
	}

	@SuppressWarnings("unchecked")
	private void bind(BA ba, View v) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId());
			Object sender = v;
			try {
				ViewWrapper<View> w = (ViewWrapper<View>) ba.activity.getClass().getField("_" + name.toLowerCase(BA.cul))
						.get(ba.activity);
				w.setObject(v);
				sender = w;
			} catch (NoSuchFieldException e) {
				// a view with no field still raises its events
			}
			setEvents(ba, v, sender, name);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(ba, ((ViewGroup) v).getChildAt(i));
	}
}
