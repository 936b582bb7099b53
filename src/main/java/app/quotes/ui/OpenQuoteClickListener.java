package app.quotes.ui;

import android.content.Intent;
import android.view.View;

import com.telnono.quotesstatus.DisplayQuoteActivity;
import com.telnono.quotesstatus.ItemActivity;

import app.util.ShareUtils;

public class OpenQuoteClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final int position;

    public OpenQuoteClickListener(QuotesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        // Opens DisplayQuoteActivity with the quote's category id. The quote's index in
        // ItemActivity.quoteList, which the pager pages over, is passed under "position", and
        // cat_name is left empty.
        Intent intent = new Intent(owner.context, DisplayQuoteActivity.class);
        intent.putExtra("cat_id", owner.quotes.get(position).categoryId);
        intent.putExtra("cat_name", "");
        intent.putExtra("position", ItemActivity.quoteList.indexOf(owner.quotes.get(position)));
        owner.context.startActivity(intent);
    }
}
