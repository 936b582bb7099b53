/*
 * Handles taps on a quote row's background button in QuotesAdapter. A quote in color mode switches
 * to image mode, and a quote already in image mode steps to the next backgroundIndex, wrapping to
 * 0. The row is repainted at once, then notifyDataSetChanged rebinds it, and onBindViewHolder
 * draws getNextBackground of the stored index. The stored index therefore decides which image
 * stays on screen.
 */
package app.quotes.ui;

import android.util.Log;
import android.view.View;

import app.util.ColorPalette;
import app.util.ShareUtils;

public class QuoteBackgroundClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final int position;
    public final QuotesAdapter.QuoteViewHolder holder;

    public QuoteBackgroundClickListener(QuotesAdapter owner, int position, QuotesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // This mirrors the color listener: showsColor false is image mode. A quote still in color
        // mode switches to images here.
        if (owner.quotes.get(position).showsColor) {
            Log.e("holder", "llBG if");
            holder.quoteLayout.setBackgroundResource(owner.getNextBackground(ColorPalette.backgrounds, owner.quotes.get(position).backgroundIndex));
            owner.quotes.get(position).backgroundIndex = 0;
            owner.quotes.get(position).showsColor = false;
        } else {
            // Example with three backgrounds in image mode: index 2 gives 2 + 1 >= 3, so it
            // becomes 0 and getNextBackground(0) draws backgrounds[1]; index 0 becomes 1 and draws
            // backgrounds[2].
            int nextBgPosition = owner.quotes.get(position).backgroundIndex;
            // wrap around to the first background after the last one
            if (nextBgPosition + 1 >= ColorPalette.backgrounds.length) {
                nextBgPosition = -1;
            }
            nextBgPosition++;
            Log.e("holder", "llBG else" + nextBgPosition);
            holder.quoteLayout.setBackgroundResource(owner.getNextBackground(ColorPalette.backgrounds, nextBgPosition));
            owner.quotes.get(position).backgroundIndex = nextBgPosition;
            owner.quotes.get(position).showsColor = false;
        }
        owner.notifyDataSetChanged();
    }
}
