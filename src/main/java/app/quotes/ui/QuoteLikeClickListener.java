/*
 * Handles the like button of a QuotesAdapter row. It flips favoriteText of the quote at the
 * captured position, updates holder.likeIcon and likeLabel, rewrites that quote's row of the item
 * table in cacheDir/Quotes/quotes.db, and makes the adapter rebind. The screen and the list change
 * before the database is opened, so a failed open leaves them changed while the stored flag is
 * not.
 */
package app.quotes.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.model.Quote;
import app.util.ShareUtils;

import com.telnono.quotes.status.motivational.positive.R;

import java.io.File;

/**
 * Toggles a quote's like state on screen and writes it to the quotes database.
 */
public class QuoteLikeClickListener implements View.OnClickListener {

	public final QuotesAdapter              adapter;
	public final int                        position;
	public final QuotesAdapter.QuoteViewHolder holder;

	public QuoteLikeClickListener(QuotesAdapter adapter, int position, QuotesAdapter.QuoteViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		ShareUtils.playClickSound(adapter.context);

		// Logs the flag as it is before the toggle.
		Log.e("llLike click", "value" + adapter.quotes.get(position).favoriteText);
		// Only "0" counts as not liked. Any other value is treated as liked and becomes "0".
		if (adapter.quotes.get(position).favoriteText.equals("0")) {
			Log.e("llLike click", "if");

			holder.likeIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_like));
			adapter.quotes.get(position).favoriteText = "1";
			holder.likeLabel.setText("Unlike");
		} else {
			Log.e("llLike click", "else");

			holder.likeIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_unlike));
			adapter.quotes.get(position).favoriteText = "0";
			holder.likeLabel.setText("Like");
		}


		SQLiteDatabase database;
		File folder = new File(adapter.context.getCacheDir(), "Quotes");
		File file = new File(folder, "quotes.db");
		// From API 27 the file is created if absent. Below that, OPEN_READWRITE fails when the
		// file does not exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
		} else {
			database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
		}

		// Read after the toggle, so the fav value written below is the new one.
		Quote quote = adapter.quotes.get(position);

		ContentValues contentValues = new ContentValues();
		// Stored as a Long in ContentValues. cat_id and quote_text are rewritten from memory along
		// with fav.
		contentValues.put("cat_id", Long.valueOf(quote.categoryId));
		contentValues.put("quote_text", quote.text);
		contentValues.put("fav", quote.favoriteText);

		// Updates only the row whose id matches. If no row matches, nothing is written and the
		// return count is ignored.
		try {
			// The id goes into the where clause as text, with no bound arguments.
			database.update("item", contentValues, "id=" + quote.id, null);
		} finally {
			// The database is opened and closed on every click.
			database.close();
		}

		// Rebinds every row so the changed flag shows across the list.
		adapter.notifyDataSetChanged();
	}
}
