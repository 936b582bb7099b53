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
        // This mirrors the color listener: isFavourite false is image mode. A quote still in color
        // mode switches to images here.
        if (owner.quotes.get(position).isFavourite) {
            Log.e("holder", "llBG if");
            holder.quoteLayout.setBackgroundResource(owner.getNextBackground(ColorPalette.backgrounds, owner.quotes.get(position).position));
            owner.quotes.get(position).position = 0;
            owner.quotes.get(position).isFavourite = false;
        } else {
            // Steps the index by one and wraps to zero. With 4 backgrounds, index 3 becomes 0.
            // Storing the same index that was drawn with keeps a rebind consistent.
            int instaPos = owner.quotes.get(position).position;
            // wrap around to the first background after the last one
            if (instaPos + 1 >= ColorPalette.backgrounds.length) {
                instaPos = -1;
            }
            instaPos++;
            Log.e("holder", "llBG else" + instaPos);
            holder.quoteLayout.setBackgroundResource(owner.getNextBackground(ColorPalette.backgrounds, instaPos));
            owner.quotes.get(position).position = instaPos;
            owner.quotes.get(position).isFavourite = false;
        }
        owner.notifyDataSetChanged();
    }
}
