/*
 * Handles taps on a favorites row's color button. The first tap moves a quote out of image mode,
 * and later taps step colorIndex through ColorPalette.colors, wrapping back to 0. Each tap
 * repaints holder.parentView at once, stores the index and the showsColor flag on the Quote, then
 * calls notifyDataSetChanged so every row rebinds.
 */
package app.quotes.ui;

import android.util.Log;
import android.view.View;

import app.util.ColorPalette;
import app.util.ShareUtils;

public class FavoritesColorClickListener implements View.OnClickListener {

    public final FavoritesAdapter owner;
    public final int position;
    public final FavoritesAdapter.QuoteViewHolder holder;

    public FavoritesColorClickListener(FavoritesAdapter owner, int position, FavoritesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Color clicks always leave showsColor true and background clicks leave it false, so this
        // flag tells the two modes apart.
        if (!owner.quotes.get(position).showsColor) {
            Log.e("holder", "llBG if");
            holder.parentView.setBackgroundColor(owner.pickColor(ColorPalette.colors, owner.quotes.get(position).colorIndex));
            owner.quotes.get(position).colorIndex = 0;
            owner.quotes.get(position).showsColor = true;
        } else {
            // Example with five colors: index 4 gives 4 + 1 >= 5, so it becomes -1 and then 0;
            // index 2 becomes 3. The new index is both passed to pickColor and stored.
            int colorPosition = owner.quotes.get(position).colorIndex;
            // wrap around to the first color after the last one
            if (colorPosition + 1 >= ColorPalette.colors.size()) {
                colorPosition = -1;
            }
            colorPosition++;
            Log.e("holder", "llColor " + colorPosition);
            holder.parentView.setBackgroundColor(owner.pickColor(ColorPalette.colors, colorPosition));
            owner.quotes.get(position).colorIndex = colorPosition;
            owner.quotes.get(position).showsColor = true;
        }
        owner.notifyDataSetChanged();
    }
}
