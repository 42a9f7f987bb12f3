package b4a.mijalon;

import anywheresoftware.b4a.BA;

/**
 * Settings that outlive the process: kept in a file in the app's internal storage, read on first
 * use and written by _savesettings.
 */
public class statemanager {
private static java.util.Properties _settings = null;
private static final String _filename = "settings.properties";

public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba).setProperty(_key,_value);
return "";
}
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
return _loadsettings(_ba).getProperty(_key,_defaultvalue);
}
public static String  _savesettings(BA _ba) throws Exception{
try (java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(_ba.context.getFilesDir(),_filename))) {
_loadsettings(_ba).store(_out,null);
}
return "";
}
private static java.util.Properties _loadsettings(BA _ba) throws Exception{
if (_settings == null) {
_settings = new java.util.Properties();
java.io.File _f = new java.io.File(_ba.context.getFilesDir(),_filename);
if (_f.exists()) {
try (java.io.InputStream _in = new java.io.FileInputStream(_f)) {
_settings.load(_in);
}
};
};
return _settings;
}
public static String  _process_globals() throws Exception{
// Read again from the file on first use.
_settings = null;
return "";
}
}
