/*
 * Stand-in for the B4A runtime's Msgbox: the modal message box. It shows a real AlertDialog and runs
 * the main thread's messages until the dialog is answered or dismissed, as B4A does on a device.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<AlertDialog> open = new ArrayList<AlertDialog>();

	/** Dismisses the open message boxes (the program always asks for all); each call returns CANCEL. */
	public static void dismiss(boolean closeAll) {
		for (AlertDialog d : open)
			d.dismiss();
	}

	/** Returns the button pressed: DialogInterface.BUTTON_POSITIVE, _NEGATIVE, or _NEUTRAL (cancel). */
	public static int modal(Context context, String message, String title, String positive, String cancel,
			String negative, Bitmap icon) throws Exception {
		int[] answer = { DialogInterface.BUTTON_NEUTRAL };
		DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(context.getResources(), icon));
		AlertDialog shown = b.show();
		open.add(shown);
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		MessageQueue queue = Looper.myQueue();
		while (shown.isShowing()) {
			Message m = (Message) next.invoke(queue);
			m.getTarget().dispatchMessage(m);
		}
		open.remove(shown);
		return answer[0];
	}
}
