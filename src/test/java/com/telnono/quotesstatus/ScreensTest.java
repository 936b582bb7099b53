/*
 * Covers the Liked, Quote Of The Day and Download screens opened from the drawer: each shows its
 * list or its empty view, reflects changes made elsewhere, and supports the card actions checked
 * in QuoteActionsTest. Tests set data up first, by liking cards in a category, by writing the
 * day's pick into the "myPrefrence" preferences, or by writing PNGs into the saved-image folder.
 * Each check then starts a new MainActivity through show, so the screen loads the current state.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Quote;
import app.quote.ui.LikeFragment;
import app.quote.ui.QuoteOfDayFragment;

import com.telnono.quotes.status.motivational.positive.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScreensTest extends Harness {

    /** Starts the app and picks a row of the drawer. */
    public static MainActivity show(int row) {
        MainActivity activity = start();
        activity.findViewById(row).performClick();
        idle();
        return activity;
    }

    /**
     * Asserts that every hidden id is GONE and the shown id is VISIBLE, and returns the shown view
     * for further checks.
     */
    public static View visibleOnly(MainActivity activity, int shown, int... hidden) {
        for (int id : hidden) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        return activity.findViewById(shown);
    }

    @Test
    public void likedListsTheLikedQuotesOrShowsItsEmptyView() throws IOException {
        // With nothing liked, only the empty view shows; the list and the fab are gone.
        visibleOnly(show(R.id.llLiked), R.id.rlNoDataFound, R.id.rvLiked, R.id.fab);

        ItemActivity item = BrowseTest.openCategory(2);
        // Rows 0 and 1 of category 2 are the quotes with ids 12 and 13.
        QuoteActionsTest.click(QuoteActionsTest.row(item.recyclerView, 0), R.id.llLike);
        QuoteActionsTest.click(QuoteActionsTest.row(item.recyclerView, 1), R.id.llLike);
        MainActivity activity = show(R.id.llLiked);
        RecyclerView liked = (RecyclerView) visibleOnly(activity, R.id.rvLiked, R.id.rlNoDataFound);
        // The static list filled by the screen holds the liked quotes in the order checked: 12,
        // then 13.
        List<Quote> quotes = LikeFragment.likedQuotes;
        assertEquals(2, quotes.size());
        assertEquals(12, quotes.get(0).id);
        assertEquals(13, quotes.get(1).id);
        QuoteActionsTest.checkCardActions(QuoteActionsTest.row(liked, 1), 13, quotes.get(1).text);

        // A file where the folder should be makes the save fail.
        for (File file : savedImages().listFiles()) {
            file.delete();
        }
        savedImages().delete();
        // createNewFile leaves a plain file where the save expects its folder.
        savedImages().createNewFile();
        QuoteActionsTest.click(QuoteActionsTest.row(liked, 1), R.id.llSave);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quoteOfTheDayIsKeptForTheDayAndOpensItsCategory() throws IOException {
        // Formatted the same way as the stored "date" value that marks when the pick was made.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        MainActivity activity = show(R.id.llQuoteOfDay);
        assertEquals("Quote Of The Day", activity.titleView.getText().toString());
        QuoteOfDayFragment fragment = (QuoteOfDayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        long id = fragment.quote.id;
        // The first pick is random, so only its range is checked.
        assertTrue(id >= 0 && id <= 35);
        assertEquals(today, context().getSharedPreferences("myPrefrence", 0).getString("date", null));

        // With today's date already stored, setting random makes the next visit show place 20
        // instead of picking again.
        context().getSharedPreferences("myPrefrence", 0).edit().putInt("random", 20).commit();
        activity = show(R.id.llQuoteOfDay);
        fragment = (QuoteOfDayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(20, fragment.quote.id);
        // The screen shows the text capitalized, while copy and share use the stored lowercase
        // text checked below.
        assertEquals("Home is wherever someone is glad to see you.", fragment.quoteTextView.getText().toString());
        View root = fragment.getView();
        // The fragment's root stands in as the card because it holds the same action views.
        QuoteActionsTest.checkCardActions(() -> root, 20, "home is wherever someone is glad to see you.");

        // Tapping the quote opens its category, category 4, titled Category Of The Day, with its
        // six quotes.
        fragment.quoteLayout.performClick();
        ItemActivity item = follow(activity, ItemActivity.class);
        assertEquals("Category Of The Day", item.categoryNameView.getText().toString());
        assertEquals(4, item.adapter.quotes.get(0).categoryId);
        assertEquals(6, item.adapter.getItemCount());

        // The stored pick is a place in the table, so it finds a row when the ids start at 1.
        try (SQLiteDatabase db = database()) {
            db.delete("item", "id=?", new String[]{"0"});
        }
        // Place 0 now falls on the row with id 1.
        context().getSharedPreferences("myPrefrence", 0).edit().putInt("random", 0).commit();
        activity = show(R.id.llQuoteOfDay);
        fragment = (QuoteOfDayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(1, fragment.quote.id);
    }

    /**
     * Writes a 40 by 40 PNG under the given name, creating the folder first.
     */
    public static File saveImage(String name) throws IOException {
        savedImages().mkdirs();
        File file = new File(savedImages(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return file;
    }

    @Test
    public void downloadsListsTheSavedImagesDeletesAndSharesThem() throws Exception {
        // With no saved images, only the empty view shows.
        visibleOnly(show(R.id.llDownload), R.id.rlNoDataFound, R.id.rvDownload, R.id.fab);

        File first = saveImage("Image-1.png");
        File second = saveImage("Image-2.png");
        MainActivity activity = show(R.id.llDownload);
        assertEquals("Download", activity.titleView.getText().toString());
        RecyclerView list = (RecyclerView) visibleOnly(activity, R.id.rvDownload, R.id.rlNoDataFound);
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView image = list.getChildAt(0).findViewById(R.id.imgDownload);
        // Thumbnails arrive asynchronously, so the loop waits up to about two seconds of real
        // time, idling after each sleep to deliver the result.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        // The adapter's order need not match creation order, so the file to delete is taken from
        // its array, and the kept file is worked out from it.
        File shown = ((app.quotes.ui.DownloadAdapter) list.getAdapter()).files[0];
        list.getChildAt(0).findViewById(R.id.llDelete).performClick();
        idle();
        assertFalse(shown.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        File kept = shown.equals(first) ? second : first;
        assertTrue(kept.exists());

        list.getChildAt(0).findViewById(R.id.llShare).performClick();
        idle();
        Intent send = QuoteActionsTest.sharedIntent();
        // The shared size equals the kept file's length, so the URI resolves to that file.
        assertEquals(kept.length(), QuoteActionsTest.sharedSize(send));
    }
}
