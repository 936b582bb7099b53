/*
 * Copies the tapped quote's text to the system clipboard as plain text and confirms with a long
 * toast.
 */
package app.quotes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.util.ShareUtils;

public class CopyClickListener implements View.OnClickListener {

	public final QuoteAdapter adapter;
	public final int position;

	public CopyClickListener(QuoteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		ShareUtils.playClickSound(adapter.context);
		Context context = adapter.context;
		// The text is read from the adapter's list at click time, using the position saved when
		// the row was bound.
		String text = adapter.quotes.get(position).text;
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
		Toast.makeText(adapter.context, "Text Copied", Toast.LENGTH_LONG).show();
	}
}
