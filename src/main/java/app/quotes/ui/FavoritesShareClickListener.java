/*
 * Starts the share flow for a favorites row. It records "Share", the row position and the row's
 * parentView on the adapter, then calls showAdIfDue. These fields live on the adapter, so a later
 * tap on any row overwrites them.
 */
package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class FavoritesShareClickListener implements View.OnClickListener {

    public final FavoritesAdapter owner;
    public final int position;
    public final FavoritesAdapter.QuoteViewHolder holder;

    public FavoritesShareClickListener(FavoritesAdapter owner, int position, FavoritesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        owner.action = "Share";
        owner.selectedPosition = position;
        owner.quotesLayout = holder.parentView;
        owner.showAdIfDue();
    }
}
