/*
 * Stand-in for the B4A Net library's FTP wrapper: the program only constructs it.
 */
package anywheresoftware.b4a.net;

public class FTPWrapper {
}
