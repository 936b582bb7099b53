package app.quotes.ui;

import android.view.View;

import app.util.ShareUtils;

public class FavoritesSaveClickListener implements View.OnClickListener {

    public final QuotesAdapter2 owner;
    public final int position;
    public final QuotesAdapter2.QuoteViewHolder holder;

    public FavoritesSaveClickListener(QuotesAdapter2 owner, int position, QuotesAdapter2.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Saving is not done here. The action, position and layout are recorded on the adapter
        // before showAdIfDue is called.
        owner.action = "Save";
        owner.selectedPosition = position;
        owner.quotesLayout = holder.parentView;
        owner.showAdIfDue();
    }
}
