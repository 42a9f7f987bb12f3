package b4a.mijalon;

/** The messages screen (see screen). */
public class messages extends screen {
public static messages mostCurrent;

public static Class<?> getObject() {
return messages.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
