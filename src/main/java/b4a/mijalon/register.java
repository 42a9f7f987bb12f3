package b4a.mijalon;

/** The register screen (see screen). */
public class register extends screen {
public static register mostCurrent;

public static Class<?> getObject() {
return register.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
