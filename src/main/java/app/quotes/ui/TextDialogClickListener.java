/*
 * Shares a quote's text through ShareUtils.shareText when tapped, then dismisses the dialog it was
 * given; the only thing it uses from its owner is the context.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import app.model.Quote;
import app.util.ShareUtils;

public class TextDialogClickListener implements View.OnClickListener {

    public final QuoteAdapter owner;
    public final Quote quote;
    public final Dialog dialog;

    public TextDialogClickListener(QuoteAdapter owner, Quote quote, Dialog dialog) {
        this.owner = owner;
        this.quote = quote;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        ShareUtils.shareText(owner.context, quote.text);
        dialog.dismiss();
    }
}
