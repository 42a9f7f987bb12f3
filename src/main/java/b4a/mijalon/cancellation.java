/*
 * An activity that main opens; screen's resume and pause hooks set and clear its mostCurrent.
 */
package b4a.mijalon;

/** The cancellation screen (see screen). */
public class cancellation extends screen {
public static cancellation mostCurrent;

public static Class<?> getObject() {
return cancellation.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
