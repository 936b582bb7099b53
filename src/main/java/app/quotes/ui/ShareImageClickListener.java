/*
 * Image option of a share dialog built for QuoteAdapter rows. The adapter is used only for its
 * context. The layout and the dialog are fixed when the listener is built.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import app.util.ShareUtils;

import com.telnono.quotesstatus.utils.SquareLayout;

/**
 * Option in the share dialog that hands the quote layout to ShareUtils.shareImage.
 */
public class ShareImageClickListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final SquareLayout layout;
    public final Dialog dialog;

    public ShareImageClickListener(QuoteAdapter adapter, SquareLayout layout, Dialog dialog) {
        this.adapter = adapter;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the share starts.
        ShareUtils.playClickSound(adapter.context);
        // The layout is the one captured when the dialog was built. The dialog closes after the
        // call returns.
        ShareUtils.shareImage(adapter.context, layout);
        dialog.dismiss();
    }
}
