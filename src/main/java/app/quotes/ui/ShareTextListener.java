/*
 * Handles a tap in a dialog that shows a quote. It plays the click sound, shares the quote's text
 * through the adapter's context, and then dismisses the dialog.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import app.model.Quote;
import app.util.ShareUtils;

public  class ShareTextListener implements View.OnClickListener {

    public final FavoritesAdapter adapter;
    public final Quote quote;
    public final Dialog dialog;

    public ShareTextListener(FavoritesAdapter adapter, Quote quote, Dialog dialog) {
        this.adapter=adapter;
        this.quote=quote;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(adapter.context);
        ShareUtils.shareText(adapter.context, quote.text);
        dialog.dismiss();
    }
}
