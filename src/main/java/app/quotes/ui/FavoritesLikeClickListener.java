/*
 * Toggles a quote's liked state and writes it to a local SQLite database. The icon, the label and
 * Quote.favoriteText change first. Then that quote's cat_id, quote_text and fav are written to the
 * item table row with the same id, and the adapter rebinds all rows. The string "0" means not
 * liked; any other value counts as liked and becomes "0" on the next tap.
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

public class FavoritesLikeClickListener implements View.OnClickListener {

    public final FavoritesAdapter owner;
    public final int position;
    public final FavoritesAdapter.QuoteViewHolder holder;

    public FavoritesLikeClickListener(FavoritesAdapter owner, int position, FavoritesAdapter.QuoteViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        Log.e("llLike click", "value" + owner.quotes.get(position).favoriteText);
        if (owner.quotes.get(position).favoriteText.equals("0")) {
            Log.e("llLike click", "if");
            holder.likeIcon.setImageDrawable(owner.context.getDrawable(R.drawable.ic_like));
            owner.quotes.get(position).favoriteText = "1";
            holder.likeLabel.setText("Unlike");
        } else {
            Log.e("llLike click", "else");
            holder.likeIcon.setImageDrawable(owner.context.getDrawable(R.drawable.ic_unlike));
            owner.quotes.get(position).favoriteText = "0";
            holder.likeLabel.setText("Like");
        }
        // quotes1 is the same object whose favoriteText was just flipped, so the new value is the
        // one written.
        Quote quotes1 = owner.quotes.get(position);
        File dbFile;
        File dir;
        SQLiteDatabase database;
        dir = new File(owner.context.getCacheDir(), "Quotes");
        dbFile = new File(dir, "quotes.db");
        // O_MR1 is API 27; from there on the file is created when it is missing, while below it
        // the open needs an existing file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        } else {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        ContentValues values = new ContentValues();
        values.put("cat_id", quotes1.categoryId);
        values.put("quote_text", quotes1.text);
        values.put("fav", quotes1.favoriteText);
        // The finally block closes the database whether or not update throws.
        try {
            database.update("item", values, "id=" + quotes1.id, null);
        } finally {
            database.close();
        }
        owner.notifyDataSetChanged();
    }
}
