/*
 * Stand-in for the B4A runtime's ListViewWrapper.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ListView;

public class ListViewWrapper extends ViewWrapper<ListView> {
	@Override
	protected ListView create(Context context) {
		return new ListView(context);
	}
}
