package app.quotes.ui;

import android.util.Log;
import android.view.View;

import app.util.ColorPalette;
import app.util.ShareUtils;

public class QuoteColorClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final int position;
    public final QuotesAdapter.QuoteViewHolder holder;

    public QuoteColorClickListener(QuotesAdapter owner, int position, QuotesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // showsColor true marks color mode and false marks background-image mode, so the first
        // click here switches a quote from image mode into color mode.
        if (!owner.quotes.get(position).showsColor) {
            Log.e("holder", "llBG if");
            holder.quoteLayout.setBackgroundColor(owner.getNextColor(ColorPalette.colors, owner.quotes.get(position).colorIndex));
            owner.quotes.get(position).colorIndex = 0;
            owner.quotes.get(position).showsColor = true;
        } else {
            // Steps the index by one and wraps to zero. With 5 colors, index 4 becomes 0. The
            // stored value is the one that was drawn with, so a rebind shows the same color.
            int colorPosition = owner.quotes.get(position).colorIndex;
            // wrap around to the first color after the last one
            if (colorPosition + 1 >= ColorPalette.colors.size()) {
                colorPosition = -1;
            }
            colorPosition++;
            Log.e("holder", "llColor " + colorPosition);
            holder.quoteLayout.setBackgroundColor(owner.getNextColor(ColorPalette.colors, colorPosition));
            owner.quotes.get(position).colorIndex = colorPosition;
            owner.quotes.get(position).showsColor = true;
        }
        owner.notifyDataSetChanged();
    }
}
