/*
 * Handles the like button of a QuoteAdapter row. The toggle uses only the quote at the captured
 * position. The database is opened for a single update and closed again on every click, and the
 * list is redrawn afterwards.
 */
package app.quotes.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.telnono.quotes.status.motivational.positive.R;

import java.io.File;

import app.model.Quote;
import app.util.ShareUtils;

/**
 * Toggles one quote's like state in memory and on screen first, then writes its row to quotes.db
 * and asks the adapter to refresh.
 */
public class PagerLikeClickListener implements View.OnClickListener {

    public final QuoteAdapter adapter;
    public final int position;
    public final QuoteAdapter.QuoteViewHolder holder;
    public PagerLikeClickListener( QuoteAdapter quoteAdapter, int position, QuoteAdapter.QuoteViewHolder holder) {
        adapter = quoteAdapter;
        this.position = position;
        this.holder=holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(adapter.context);
        // Logs the flag as it is before the toggle.
        Log.e("llLike click", "value" + adapter.quotes.get(position).favoriteText);

        // Only "0" becomes "1". Any other value becomes "0".
        if (adapter.quotes.get(position).favoriteText.equals("0")) {
            Log.e("llLike click", "if");
            holder.likeIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_like));
            adapter.quotes.get(position).favoriteText = "1";
            holder.likeText.setText("Unlike");
        } else {
            Log.e("llLike click", "else");
            holder.likeIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_unlike));
            adapter.quotes.get(position).favoriteText = "0";
            holder.likeText.setText("Like");
        }

        // Read after the toggle, so the values written below carry the new flag.
        Quote quote = adapter.quotes.get(position);
        // The same cacheDir/Quotes/quotes.db path that QuoteLikeClickListener builds.
        File appDirectory = adapter.context.getCacheDir();
        File databaseDirectory = new File(appDirectory, "Quotes");
        File database = new File(databaseDirectory, "quotes.db");
        SQLiteDatabase db;
        // From API 27 (O_MR1) the file is created if absent. Below that, a missing database makes
        // openDatabase throw after the on-screen state has already changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            db = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } else {
            db = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        }

        ContentValues values = new ContentValues();
        // All three columns are rewritten, not only fav, so cat_id and quote_text take the
        // in-memory values as well.
        values.put("cat_id", quote.categoryId);
        values.put("quote_text", quote.text);
        values.put("fav", quote.favoriteText);

        // Matches on id alone. If no row has that id, nothing is written and no error is raised.
        try {
            // The id is put into the where clause as text, with no bound arguments.
            db.update("item", values, "id=" + quote.id, null);
        } finally {
            // Runs even when update throws, so the handle opened above never stays open.
            db.close();
        }
        // Rebinds every row so the list shows the new flag.
        adapter.notifyDataSetChanged();
    }
}
