/*
 * Starts the app with native graphics, so drawing yields real pixels, then prints every visible
 * text and saves the whole window as a PNG for inspection.
 */
package com.telnono.quotesstatus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host as a phone would, prints the texts on the screen and writes the
 * window to target/screen.png: mvn test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Harness {

    /**
     * Walks the view tree depth first; a TextView is printed only if part of it is on screen and
     * it has text, and groups recurse into their children in order.
     */
    public static void printTexts(View view) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        View window = start().getWindow().getDecorView();
        printTexts(window);
        // The bitmap takes the decor view's laid-out size, so the whole window fits.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The window is in target/screen.png");
    }
}
