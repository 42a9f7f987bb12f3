/*
 * Stands in for the StringFunctions B4A library (adr.stringfunctions), of which the app uses one
 * function, under the library's own name _vvv6: the number that starts a text.
 */
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    /** The digits at the head of the text, looking at no more than its first length characters. */
    public String _vvv6(String text, long length) {
        int end = (int) Math.min(length, text.length());
        int i = 0;
        while (i < end && Character.isDigit(text.charAt(i))) i++;
        return text.substring(0, i);
    }
}
