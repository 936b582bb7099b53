/*
 * Handles taps on a favorites row's background button, either moving a quote out of color mode or
 * stepping it to the next background image. It edits the Quote held in owner.quotes at the
 * captured position and repaints holder.parentView directly. It then calls notifyDataSetChanged on
 * the owner, which rebinds every row.
 */
package app.quotes.ui;

import android.util.Log;
import android.view.View;

import app.util.ColorPalette;
import app.util.ShareUtils;

public class FavoritesBackgroundClickListener implements View.OnClickListener {

    public final FavoritesAdapter owner;
    /**
     * Adapter index captured when the listener was built and read again on every click, so it must
     * still match the quote at that index in owner.quotes.
     */
    public final int position;
    public final FavoritesAdapter.QuoteViewHolder holder;

    public FavoritesBackgroundClickListener(FavoritesAdapter owner, int position, FavoritesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Background clicks always leave showsColor false and color clicks leave it true. A quote
        // still in color mode switches to images here.
        if (owner.quotes.get(position).showsColor) {
            Log.e("holder", "llBG if");
            // The image painted here is chosen from the old backgroundIndex, while the index
            // stored on the quote is reset to 0.
            holder.parentView.setBackgroundResource(owner.nextBackground(ColorPalette.backgrounds, owner.quotes.get(position).backgroundIndex));
            owner.quotes.get(position).backgroundIndex = 0;
            owner.quotes.get(position).showsColor = false;
        } else {
            // Example with four backgrounds: index 3 gives 3 + 1 >= 4, so it becomes -1 and then
            // 0; index 1 becomes 2.
            int nextBgPosition = owner.quotes.get(position).backgroundIndex;
            // wrap around to the first background after the last one
            if (nextBgPosition + 1 >= ColorPalette.backgrounds.length) {
                nextBgPosition = -1;
            }
            nextBgPosition++;
            Log.e("holder", "llBG else" + nextBgPosition);
            holder.parentView.setBackgroundResource(owner.nextBackground(ColorPalette.backgrounds, nextBgPosition));
            owner.quotes.get(position).backgroundIndex = nextBgPosition;
            owner.quotes.get(position).showsColor = false;
        }
        owner.notifyDataSetChanged();
    }
}
