/*
 * Cycles the background color of one quote row of QuoteAdapter. A click reads and writes that
 * quote's showsColor and colorIndex in adapter.quotes, paints holder.layout with a color from
 * adapter.nextColor, and then makes the adapter rebind. The position is the one captured when the
 * listener was built.
 */
package app.quotes.ui;

import android.util.Log;
import android.view.View;

import java.util.List;

import app.util.ColorPalette;
import app.util.ShareUtils;

/**
 * Switches a quote to color mode, or steps it to the next palette color, then asks the adapter to
 * refresh.
 */
public class ColorClickListener implements View.OnClickListener{
    public final int position;
    public final QuoteAdapter adapter;
    public final QuoteAdapter.QuoteViewHolder holder;
    public ColorClickListener(QuoteAdapter quoteAdapter, int position, QuoteAdapter.QuoteViewHolder holder) {
        adapter = quoteAdapter;
        this.position = position;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(adapter.context);
        // First click: shows the color for the current colorIndex, then resets colorIndex to 0 and
        // enters color mode.
        if (!adapter.quotes.get(position).showsColor) {
            Log.e("holder", "llBG if");
            holder.layout.setBackgroundColor(adapter.nextColor(ColorPalette.colors, adapter.quotes.get(position).colorIndex));
            // After the reset, the next click takes the else branch with current 0 and asks
            // nextColor for position 1.
            adapter.quotes.get(position).colorIndex = 0;
            adapter.quotes.get(position).showsColor = true;
        } else {
            List<Integer> colors = ColorPalette.colors;
            int current = adapter.quotes.get(position).colorIndex;
            // Advance to the next color, wrapping back to the first one
            int nextPosition = (current + 1 >= colors.size() ? -1 : current) + 1;
            Log.e("holder", "llColor " + nextPosition);
            // With the 10 palette colors, colorIndex 3 gives nextPosition 4 and colorIndex 9 gives
            // 0. Any index of 9 or more maps to 0.
            holder.layout.setBackgroundColor(adapter.nextColor(ColorPalette.colors, nextPosition));
            adapter.quotes.get(position).colorIndex = nextPosition;
            adapter.quotes.get(position).showsColor = true;
        }
        // Every row rebinds from the quote state just written, not only this one.
        adapter.notifyDataSetChanged();
    }
}
