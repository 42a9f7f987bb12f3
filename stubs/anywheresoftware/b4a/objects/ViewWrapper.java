/*
 * Stand-in for the B4A runtime's ViewWrapper: the base of the view wrappers. Initialize makes the
 * view and routes its click and touch to the subs <eventname>_click and <eventname>_touch.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected abstract T create(Context context);

	public void Initialize(BA ba, String eventName) {
		setObject(create(ba.context));
		getObject().setId(++lastId);
		setEvents(ba, getObject(), this, eventName);
	}

	/** Routes the view's click and touch to the subs of the event name, where the program has them. */
	public static void setEvents(BA ba, View view, Object sender, String eventName) {
		String e = eventName.toLowerCase(BA.cul);
		if (ba.subExists(e + "_click"))
			view.setOnClickListener(v -> ba.raiseEvent(sender, e + "_click"));
		if (ba.subExists(e + "_touch"))
			view.setOnTouchListener((v, event) -> {
				ba.raiseEvent(sender, e + "_touch", event.getAction(), event.getX(), event.getY());
				return true;
			});
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	/** The place and size that AddView gave, known at once. */
	public int getLeft() {
		return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
	}

	public int getWidth() {
		return getObject().getLayoutParams().width;
	}

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}
}
