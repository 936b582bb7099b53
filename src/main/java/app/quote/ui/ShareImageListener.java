/*
 * Runs when the image option of a share dialog is tapped: it plays the click sound, hands the
 * stored layout to ShareUtils.shareImage together with the fragment's activity, and then dismisses
 * the dialog. All three references are fixed when the listener is built.
 */
package app.quote.ui;

import android.app.Dialog;
import android.view.View;

import com.telnono.quotesstatus.utils.SquareLayout;

import app.util.ShareUtils;

/**
 * Click handler for the image option of the share dialog. It shares the quote layout as currently
 * drawn and then closes the dialog.
 */
public class ShareImageListener implements View.OnClickListener{

    public final QuoteOfDayFragment quoteFragment;
    public final SquareLayout quoteLayout;
    public final Dialog dialog;

    public ShareImageListener(QuoteOfDayFragment quoteFragment, SquareLayout quoteLayout, Dialog dialog) {
        this.quoteFragment = quoteFragment;
        this.quoteLayout = quoteLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time, not when the listener is built, and both ShareUtils
        // calls get that value.
        ShareUtils.playClickSound(quoteFragment.getActivity());
        ShareUtils.shareImage(quoteFragment.getActivity(), quoteLayout);
        // This runs only after shareImage returns, so the dialog stays open if that call throws.
        dialog.dismiss();
    }
}
