package b4a.mijalon;

/**
 * The other screens of the larger program, known here only by what main calls: each opens, and its
 * mostCurrent is set while it is the current activity and cleared when it pauses.
 */
public abstract class screen extends android.app.Activity {
@Override
public void onResume() {
super.onResume();
_setmostcurrent(this);
}
@Override
public void onPause() {
super.onPause();
_setmostcurrent(null);
}
private void _setmostcurrent(screen _current) {
try {
getClass().getField("mostCurrent").set(null,_current);
} catch (ReflectiveOperationException e) {
throw new RuntimeException(e);
}
}
}
