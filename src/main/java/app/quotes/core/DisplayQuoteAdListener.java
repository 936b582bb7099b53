package app.quotes.core;

import c.c.b.b.a.c_2;

import com.telnono.quotesstatus.DisplayQuoteActivity;

/**
 * Interstitial listener of DisplayQuoteActivity: once the ad shown on back is closed, the screen
 * finishes.
 */
public class DisplayQuoteAdListener extends c_2 {

    public final DisplayQuoteActivity activity;

    public DisplayQuoteAdListener(DisplayQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.finish();
    }
}
