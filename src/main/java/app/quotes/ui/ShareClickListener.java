/*
 * Queues a share of the tapped quote by storing the action, position and card layout on the
 * adapter, then calling maybeShowAd.
 */
package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class ShareClickListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final int          position;
    public final QuoteAdapter.QuoteViewHolder holder;

    public ShareClickListener(QuoteAdapter adapter, int position, QuoteAdapter.QuoteViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(adapter.context);
        // QuoteAdapter.performPendingAction treats any value other than "Save" as a share and
        // opens the image-or-text choice dialog.
        adapter.pendingAction = "Share";
        adapter.selectedPosition = position;
        adapter.quoteLayout = holder.layout;
        adapter.maybeShowAd();
    }
}
