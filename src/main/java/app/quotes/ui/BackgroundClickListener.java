package app.quotes.ui;

import android.util.Log;
import android.view.View;

import app.util.ColorPalette;
import app.util.ShareUtils;

/**
 * Cycles a quote card through the background images. Both branches clear showsColor, so the next
 * bind draws a background instead of a color.
 */
public class BackgroundClickListener implements View.OnClickListener {

	public final QuoteAdapter adapter;
	public final int             position;
	public final QuoteAdapter.QuoteViewHolder holder;

	public BackgroundClickListener(QuoteAdapter adapter, int position, QuoteAdapter.QuoteViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.playClickSound(adapter.context);

		if (adapter.quotes.get(position).showsColor) {
			Log.e("holder", "llBG if");

			// Leaving color mode draws the background after the old offset, then stores offset 0.
			// The rebind below then shows backgrounds[1].
			holder.layout.setBackgroundResource(adapter.nextBackground(ColorPalette.backgrounds, adapter.quotes.get(position).backgroundIndex));
			adapter.quotes.get(position).backgroundIndex = 0;
			adapter.quotes.get(position).showsColor = false;
		} else {
			// The stored value is an offset: nextBackground draws the entry after it. With 4
			// backgrounds, a stored 3 wraps to 0 and shows backgrounds[1].
			int nextBgPosition = adapter.quotes.get(position).backgroundIndex;
			// Wrap around to the first background after the last one
			if (nextBgPosition + 1 >= ColorPalette.backgrounds.length) {
				nextBgPosition = -1;
			}
			nextBgPosition++;

			Log.e("holder", "llBG else" + nextBgPosition);

			holder.layout.setBackgroundResource(adapter.nextBackground(ColorPalette.backgrounds, nextBgPosition));
			adapter.quotes.get(position).backgroundIndex = nextBgPosition;
			adapter.quotes.get(position).showsColor = false;
		}
		// Rebinds every row, so each card is redrawn from its stored fields.
		adapter.notifyDataSetChanged();
	}
}
