/*
 * Stands in for HttpUtils2Service, the service module of B4A's HttpUtils2 library, which main.java
 * sets up first among the process globals because its HTTP jobs depend on it.
 */
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
    public static String _process_globals() throws Exception {
        // Nothing to set up: each httpjob makes its own request on its own thread.
        return "";
    }
}
