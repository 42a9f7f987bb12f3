package b4a.mijalon;

/**
 * The requestdriver screen of the larger program, known here only by what main calls: it opens, and
 * mostCurrent is set while it is the current activity and cleared when it pauses.
 */
public class requestdriver extends android.app.Activity {
public static requestdriver mostCurrent;

public static Class<?> getObject() {
return requestdriver.class;
}
@Override
public void onResume() {
super.onResume();
mostCurrent = this;
}
@Override
public void onPause() {
super.onPause();
mostCurrent = null;
}
public static String  _process_globals() throws Exception{
return "";
}
}
