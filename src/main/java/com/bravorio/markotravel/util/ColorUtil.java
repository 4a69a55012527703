/*
 * Converts a packed color int to text and back. The text holds four space-separated fractions in
 * red, green, blue, alpha order, and colorToString writes the same form that parseColorString
 * reads.
 */
package com.bravorio.markotravel.util;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ColorUtil {

    /**
     * US symbols keep the decimal separator a dot whatever the device locale is, which
     * Float.parseFloat needs when the string is read back.
     */
    private static final DecimalFormatSymbols DECIMAL_FORMAT_SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /**
     * Reads the "r g b a" form that colorToString writes, each value 0..1. For example, "1 0.5 0
     * 1" gives argb(255, 255, 128, 0). Fewer than four parts throws.
     */
    public static int parseColorString(String colorString) {
        String[] parts = colorString.split(" ");
        return Color.argb(Math.round(255 * Float.parseFloat(parts[3])), Math.round(255 * Float.parseFloat(parts[0])),
                Math.round(255 * Float.parseFloat(parts[1])), Math.round(255 * Float.parseFloat(parts[2])));
    }

    public static String colorToString(int color) {
        // "#.###" keeps at most three decimals and drops trailing zeros: 128/255 = 0.50196 gives
        // "0.502", 255 gives "1" and 0 gives "0". Read back, 0.502 * 255 = 128.01 rounds to 128
        // again.
        DecimalFormat df = new DecimalFormat("#.###", DECIMAL_FORMAT_SYMBOLS);
        String red = df.format(Color.red(color) / 255f);
        String green = df.format(Color.green(color) / 255f);
        String blue = df.format(Color.blue(color) / 255f);
        String alpha = df.format(Color.alpha(color) / 255f);
        return String.format(Locale.US, "%s %s %s %s", red, green, blue, alpha);
    }

}
