/*
 * Stand-in for a date helper of an outside library (not available from a registry).
 * A small stand-in: month labels.
 */
package c.a.a;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Month labels in the default locale.
 */
public class e_2 {

    /** The label of month 1..12, e.g. 12 -> "December". */
    public static String a(int month) {
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[month - 1];
    }
}
