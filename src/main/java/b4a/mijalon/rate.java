package b4a.mijalon;

/** The rate screen (see screen). */
public class rate extends screen {
public static rate mostCurrent;

public static Class<?> getObject() {
return rate.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
