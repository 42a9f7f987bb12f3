/*
 * Stand-in for the B4A runtime's Common keywords (the B4A core library is not served by any
 * registry): the constants, dialogs, toasts, units and files that B4A code calls without a prefix.
 */
package anywheresoftware.b4a.keywords;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import java.text.NumberFormat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static ProgressDialog progressDialog;

	public static class Colors {
		public static final int White = Color.WHITE, Black = Color.BLACK, Red = Color.RED, LightGray = Color.LTGRAY;
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER,
				CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL, LEFT = android.view.Gravity.LEFT;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
	}

	public static class LayoutValues {
		private final DisplayMetrics metrics;

		LayoutValues(DisplayMetrics metrics) {
			this.metrics = metrics;
		}

		/** The screen's diagonal in inches. */
		public double getApproximateScreenSize() {
			return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	/** Percent of the activity's width. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	/** Percent of the activity's height. */
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return new LayoutValues(ba.context.getResources().getDisplayMetrics());
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static void Msgbox(Object message, String title, BA ba) throws Exception {
		anywheresoftware.b4a.Msgbox.modal(ba.context, String.valueOf(message), title, "OK", "", "", null);
	}

	public static int Msgbox2(Object message, String title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) throws Exception {
		return anywheresoftware.b4a.Msgbox.modal(ba.context, String.valueOf(message), title, positive, cancel, negative,
				icon);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Starts an activity given by its class (an activity module's getObject()) or by an Intent. */
	public static void StartActivity(BA ba, Object activity) {
		// B4A's StartActivity also accepts a string naming the activity; this stub handles only an
		// Intent or a class, and any other value fails the cast.
		ba.context.startActivity(activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity));
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		// Android's three-argument ProgressDialog.show makes a dialog that Back cannot cancel,
		// whereas B4A's ProgressDialogShow is also removed when the user presses Back.
		progressDialog = ProgressDialog.show(ba.context, "", text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		NumberFormat f = NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static void Log(String message) {
		BA.LogInfo(message);
	}

	/** Ends the process, as Android does. */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
