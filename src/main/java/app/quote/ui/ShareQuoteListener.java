/*
 * Click handler for the text option of the share dialog. It plays the click sound, passes the
 * quote's text to ShareUtils.shareText through the fragment's activity, and then dismisses the
 * dialog. All three fields are fixed at construction.
 */
package app.quote.ui;

import android.app.Dialog;
import android.view.View;

import app.model.Quote;
import app.util.ShareUtils;

public class ShareQuoteListener implements View.OnClickListener{

    public final QuoteOfDayFragment quoteFragment;
    public final Quote quote;
    public final Dialog dialog;

    public ShareQuoteListener(QuoteOfDayFragment quoteFragment, Quote quote, Dialog dialog) {
        this.quoteFragment = quoteFragment;
        this.quote = quote;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(quoteFragment.getActivity());
        ShareUtils.shareText(quoteFragment.getActivity(), quote.text);
        dialog.dismiss();
    }
}
