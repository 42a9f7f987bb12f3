/*
 * An activity that main opens for a driver; screen's lifecycle hooks maintain its mostCurrent.
 */
package b4a.mijalon;

/** The requestdriver screen (see screen). */
public class requestdriver extends screen {
public static requestdriver mostCurrent;

public static Class<?> getObject() {
return requestdriver.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
