/*
 * Text option of a share dialog for QuotesAdapter. It plays the click sound, passes the quote text
 * captured when the dialog was built to ShareUtils.shareText, and dismisses the dialog. The
 * adapter supplies only its context.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import app.model.Quote;
import app.util.ShareUtils;

/**
 * Dialog option that sends the quote text through ShareUtils.shareText, not the clipboard.
 */
public class ShareTextClickListener implements View.OnClickListener {

	public final QuotesAdapter adapter;
	public final Quote         quote;
	public final Dialog        dialog;

	public ShareTextClickListener(QuotesAdapter adapter, Quote quote, Dialog dialog) {
		this.adapter = adapter;
		this.quote = quote;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.playClickSound(adapter.context);
		ShareUtils.shareText(adapter.context, quote.text);
		// Dismissed after the share call, so the dialog does not stay open behind it.
		dialog.dismiss();
	}
}
