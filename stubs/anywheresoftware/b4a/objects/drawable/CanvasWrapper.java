/*
 * Stand-in for the B4A runtime's CanvasWrapper; only its BitmapWrapper is used here.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			try (InputStream in = Common.File.OpenInput(dir, fileName).getObject()) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}
}
