/*
 * Shared static tables that the adapters index into: colors holds ARGB ints and backgrounds holds
 * drawable resource ids.
 */
package app.util;

import com.telnono.quotes.status.motivational.positive.R;

import java.util.Arrays;
import java.util.List;

/**
 * The card colours and the card background images, each stepped through in order.
 */
public class ColorPalette {

    /**
     * Ten entries, reached by index modulo size. Arrays.asList is fixed-size, so add or remove
     * throws.
     */
    public static List<Integer> colors = Arrays.asList(0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5,
            0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A, 0xFFD81B60);

    public static int[] backgrounds = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};
}
