/*
 * Stand-in for the B4A runtime's File object (Common.File) and its stream wrappers: files in folders,
 * and the app's assets under the folder name that getDirAssets gives.
 */
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Only part of B4A's File is imitated here. ReadString, WriteString, DirInternal and
 * DirDefaultExternal, among others, are absent from this stub.
 */
public class File {
	private static final String assetsDir = "AssetsDir";

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws java.io.IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws java.io.IOException {
			getObject().close();
		}
	}

	public String getDirAssets() {
		return assetsDir;
	}

	public String getDirRootExternal() {
		return android.os.Environment.getExternalStorageDirectory().toString();
	}

	public boolean Exists(String dir, String fileName) throws java.io.IOException {
		if (dir.equals(assetsDir))
			return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
		return new java.io.File(dir, fileName).exists();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public List ListFiles(String dir) throws java.io.IOException {
		List list = new List();
		list.Initialize();
		String[] names = dir.equals(assetsDir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
		for (String name : names)
			list.Add(name);
		return list;
	}

	public InputStreamWrapper OpenInput(String dir, String fileName) throws java.io.IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(dir.equals(assetsDir) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws java.io.IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws java.io.IOException {
		OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject();
		Copy2(OpenInput(dirSource, fileSource).getObject(), out);
		out.close();
	}

	/** Copies all of the input into the output, and closes the input. */
	public void Copy2(InputStream in, OutputStream out) throws java.io.IOException {
		try (in) {
			in.transferTo(out);
		}
	}
}
