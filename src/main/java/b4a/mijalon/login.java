package b4a.mijalon;

/** The login screen (see screen). */
public class login extends screen {
public static login mostCurrent;

public static Class<?> getObject() {
return login.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
