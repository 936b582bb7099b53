/*
 * Starts sharing one QuotesAdapter card. It records what to share on the adapter and then hands
 * control to its ad check.
 */
package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class QuoteShareClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final int position;
    public final QuotesAdapter.QuoteViewHolder holder;

    public QuoteShareClickListener(QuotesAdapter owner, int position, QuotesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Any action other than "Save" leads performPendingAction to the dialog that offers image
        // or text sharing.
        owner.pendingAction = "Share";
        owner.pendingPosition = position;
        owner.imageLayout = holder.quoteLayout;
        // The same fields are written by the save listener, so a later tap on either button
        // overwrites them before the pending action runs.
        owner.showInterstitialIfDue();
    }
}
