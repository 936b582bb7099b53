/*
 * Starts saving one QuotesAdapter card. It records the card's layout and position on the adapter
 * and then hands control to the adapter's ad check.
 */
package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class QuoteSaveClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final int position;
    public final QuotesAdapter.QuoteViewHolder holder;

    public QuoteSaveClickListener(QuotesAdapter owner, int position, QuotesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Saving is deferred. The action, position and layout are recorded so performPendingAction
        // can run after the ad step.
        owner.pendingAction = "Save";
        owner.pendingPosition = position;
        // A view reference, not a snapshot, so the saved image shows whatever this view draws when
        // the action runs, which may be after an ad.
        owner.imageLayout = holder.quoteLayout;
        owner.showInterstitialIfDue();
    }
}
