/*
 * Drives the home category grid, a category's quote list and the scroll-to-top buttons through
 * live views. The harness helpers start activities, follow launched intents, type into fields, let
 * frames run and open the database. The checks cover the layout, the colors, case-insensitive
 * search, navigation, and the scroll thresholds after 40 extra rows of each kind are added.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Quote;
import app.util.ColorPalette;

import com.telnono.quotes.status.motivational.positive.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends Harness {

    /**
     * Reads only the attached child views, so it lists the cards laid out on screen, not the
     * adapter's data.
     */
    public static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtCategoryName)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeShowsEveryCategoryAsAColouredCardInTwoColumns() {
        RecyclerView grid = start().findViewById(R.id.rvCategory);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The exact names in this order, so any added, missing or reordered category fails.
        assertEquals(List.of("Motivation", "Positive", "Success", "Life", "Friendship", "Courage"), names(grid));
        for (int i = 0; i < grid.getChildCount(); i++) {
            CardView card = grid.getChildAt(i).findViewById(R.id.cv_categories);
            // Card i must carry palette color i, with no offset, for all six cards.
            assertEquals((int) ColorPalette.colors.get(i), card.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void homeSearchNarrowsByCaseInsensitiveNameAndClearingBringsAllBack() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.rvCategory);
        // "TI" matches "Motivation" and "Positive" regardless of case. The other four names
        // contain no "ti".
        type(activity, R.id.editSearch, "TI");
        assertEquals(List.of("Motivation", "Positive"), names(grid));
        type(activity, R.id.editSearch, "nothing like it");
        assertEquals(0, grid.getChildCount());
        type(activity, R.id.editSearch, "");
        // Clearing the box brings back all six cards.
        assertEquals(6, grid.getChildCount());
    }

    @Test
    public void tappingACardOpensItsQuotes() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.rvCategory);
        // Child 3 is Life, the fourth category, and its quotes are expected to carry categoryId 4.
        grid.getChildAt(3).performClick();
        ItemActivity item = follow(activity, ItemActivity.class);
        assertEquals("Life", ((TextView) item.findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals(6, item.adapter.getItemCount());
        for (Quote quote : item.adapter.quotes) {
            assertEquals(4, quote.categoryId);
        }
    }

    /**
     * Each call starts a fresh MainActivity before tapping the card.
     */
    public static ItemActivity openCategory(int position) {
        MainActivity activity = start();
        ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildAt(position).performClick();
        return follow(activity, ItemActivity.class);
    }

    @Test
    public void quoteListSearchIconTogglesTheBoxAndTypingNarrowsTheQuotes() {
        ItemActivity item = openCategory(0);
        View box = item.findViewById(R.id.ll_search);
        // The search box starts hidden, and each tap on imgSearch toggles it.
        assertEquals(View.GONE, box.getVisibility());
        item.findViewById(R.id.imgSearch).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // "STEP" matches only the quote containing "small step", regardless of case.
        type(item, R.id.editSearch, "STEP");
        assertEquals(1, item.adapter.getItemCount());
        assertTrue(item.adapter.quotes.get(0).text.contains("small step"));
        type(item, R.id.editSearch, "");
        assertEquals(6, item.adapter.getItemCount());
        item.findViewById(R.id.imgSearch).performClick();
        assertEquals(View.GONE, box.getVisibility());
        item.findViewById(R.id.imgMenu).performClick();
        // imgMenu finishes the quote list.
        assertTrue(item.isFinishing());
    }

    /** Scrolls the list so that the given row comes first, and tells whether the button shows. */
    public static boolean buttonShowsAt(android.app.Activity activity, RecyclerView list, View fab, int first) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(first, 0);
        // Lets layout run so the scroll takes effect before the next step.
        frames(activity);
        // A one-pixel scroll delivers a scroll event with a nonzero dy while the same row stays
        // first, as the assertion below checks.
        list.scrollBy(0, 1);
        frames(activity);
        // Fails if the list is too short to bring that row to the top.
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        return fab.getVisibility() == View.VISIBLE;
    }

    /**
     * With the threshold's row first the button hides, with the next row that can come first it
     * shows, and a tap brings the first row back.
     */
    public static void checkScrollToTop(android.app.Activity activity, RecyclerView list, int threshold, int next) {
        View fab = ((View) list.getParent()).findViewById(R.id.fab);
        // Show, then hide, then show again proves the button toggles both ways at the threshold.
        assertTrue(buttonShowsAt(activity, list, fab, next));
        assertTrue(!buttonShowsAt(activity, list, fab, threshold));
        assertTrue(buttonShowsAt(activity, list, fab, next));
        fab.performClick();
        frames(activity);
        // The tap must bring row 0 back to the top.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    public static void addRows(String table, int rows) {
        // try-with-resources closes the database after the inserts.
        try (SQLiteDatabase db = database()) {
            for (int i = 0; i < rows; i++) {
                ContentValues values = new ContentValues();
                // Category rows get only a name. Item rows go to cat_id 1 with fav "1", so they
                // also appear among the liked quotes.
                if (table.equals("category")) {
                    values.put("name", "extra " + i);
                } else {
                    values.put("cat_id", 1);
                    values.put("quote_text", "extra quote " + i);
                    values.put("fav", "1");
                }
                db.insert(table, null, values);
            }
        }
    }

    @Test
    public void scrollToTopButtonsOnHomeTheQuoteListLikedAndDownloads() throws Exception {
        // start() runs once before the rows are added and again after them, so the screens below
        // are built from the enlarged tables.
        start();
        addRows("category", 40);
        addRows("item", 40);
        for (int i = 0; i < 40; i++) {
            // Forty saved images give the downloads list enough rows to scroll.
            ScreensTest.saveImage("Image-" + i + ".png");
        }
        MainActivity activity = start();
        // In the two-column grid, position 9 shares a row with 8, so 10 is the next position that
        // can come first.
        checkScrollToTop(activity, activity.findViewById(R.id.rvCategory), 8, 10);
        ItemActivity item = openCategory(0);
        // Category 0 is opened, and the extra quotes with cat_id 1 make its list long enough to
        // put row 6 first.
        checkScrollToTop(item, item.findViewById(R.id.rvItem), 5, 6);
        activity = ScreensTest.show(R.id.llLiked);
        // The liked list includes the 40 extra quotes because they were added with fav "1".
        checkScrollToTop(activity, activity.findViewById(R.id.rvLiked), 5, 6);
        activity = ScreensTest.show(R.id.llDownload);
        checkScrollToTop(activity, activity.findViewById(R.id.rvDownload), 5, 6);
    }
}
