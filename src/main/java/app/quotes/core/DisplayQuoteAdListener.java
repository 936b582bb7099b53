/*
 * Ends DisplayQuoteActivity once its interstitial is closed. Only onAdClosed is overridden, so
 * other ad events, a failed load among them, do not finish the activity here.
 */
package app.quotes.core;

import com.google.android.gms.ads.AdListener;
import com.telnono.quotesstatus.DisplayQuoteActivity;

/**
 * Interstitial listener of DisplayQuoteActivity: once the ad shown on back is closed, the screen
 * finishes.
 */
public class DisplayQuoteAdListener extends AdListener {

    public final DisplayQuoteActivity activity;

    public DisplayQuoteAdListener(DisplayQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
