/*
 * Queues a save of the tapped quote card as an image by storing the action, position and layout on
 * the adapter before calling maybeShowAd.
 */
package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class SaveClickListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final int          position;
    public final QuoteAdapter.QuoteViewHolder holder;

    public SaveClickListener(QuoteAdapter adapter, int position, QuoteAdapter.QuoteViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(adapter.context);
        adapter.pendingAction = "Save";
        adapter.selectedPosition = position;
        // The Save branch renders this layout, so it must be set before maybeShowAd.
        adapter.quoteLayout = holder.layout;
        adapter.maybeShowAd();
    }
}
