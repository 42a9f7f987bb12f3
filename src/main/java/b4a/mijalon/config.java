package b4a.mijalon;

/** The config screen (see screen). */
public class config extends screen {
public static config mostCurrent;

public static Class<?> getObject() {
return config.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
