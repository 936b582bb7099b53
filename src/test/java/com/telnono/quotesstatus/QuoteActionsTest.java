/*
 * Checks the actions on a quote card (like, text color, background, copy, save to the image
 * folder, and share as text or image) on whichever screen shows the card, and also opening the
 * pager from a list and the ad timing around save and share. Cards are passed as a Supplier rather
 * than a View, so every check looks up the current view again after an action. Each click is
 * followed by idle so posted work lands before asserting, and the static helpers are reused by
 * ScreensTest and DrawerTest.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorPalette;
import app.util.PreferenceUtils;

import com.telnono.quotes.status.motivational.positive.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Supplier;

public class QuoteActionsTest extends Harness {

    public static void click(Supplier<View> card, int id) {
        card.get().findViewById(id).performClick();
        idle();
    }

    public static View layout(Supplier<View> card) {
        return card.get().findViewById(R.id.layout_quotes_parent_view);
    }

    public static int colorShown(Supplier<View> card) {
        // Gives the index of the background color in ColorPalette.colors, or -1 if the color is
        // not in it; the cast requires a plain color background.
        return ColorPalette.colors.indexOf(((ColorDrawable) layout(card).getBackground()).getColor());
    }

    public static int backgroundShown(Supplier<View> card) {
        // Robolectric records which drawable resource built the background, and its index in
        // ColorPalette.backgrounds is returned, or -1 if none matches.
        int resource = shadowOf(layout(card).getBackground()).getCreatedFromResId();
        for (int i = 0; i < ColorPalette.backgrounds.length; i++) {
            if (ColorPalette.backgrounds[i] == resource) {
                return i;
            }
        }
        return -1;
    }

    /**
     * fav is "1" for a liked quote; the label names the next action, so a liked card reads Unlike
     * and shows ic_like.
     */
    public static void checkLikeState(Supplier<View> card, long id, String fav) {
        assertEquals(fav, fav(id));
        assertEquals(fav.equals("1") ? "Unlike" : "Like", ((TextView) card.get().findViewById(R.id.txtLikeUnlike)).getText().toString());
        ImageView icon = card.get().findViewById(R.id.imgLikeUnlike);
        assertEquals(fav.equals("1") ? R.drawable.ic_like : R.drawable.ic_unlike, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    public static Intent sharedIntent() {
        // Share goes through a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Picks an option of the share dialog that the card's Share opens, and returns what it sends. */
    public static Intent share(Supplier<View> card, int option) {
        click(card, R.id.llShare);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(option).performClick();
        assertFalse(dialog.isShowing());
        return sharedIntent();
    }

    /** The size that the receiving app finds for a shared image, through its content URI. */
    public static long sharedSize(Intent send) {
        // Queries the content URI as a receiving app would; the size column shows that the
        // provider resolved a real file.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor cursor = context().getContentResolver().query(image, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** The six actions of a quote card, on whichever screen shows it. */
    public static void checkCardActions(Supplier<View> card, long id, String text) throws IOException {
        // Like is toggled twice, so the database row ends with the value it started with.
        String fav = fav(id);
        String other = fav.equals("1") ? "0" : "1";
        click(card, R.id.llLike);
        checkLikeState(card, id, other);
        click(card, R.id.llLike);
        checkLikeState(card, id, fav);

        // This first click gives the card a palette color to start from; the loop then runs one
        // more time than the palette has colors, so it wraps past the end: with 5 colors, index 4
        // is followed by 0.
        click(card, R.id.llColor);
        for (int i = 0; i <= ColorPalette.colors.size(); i++) {
            int before = colorShown(card);
            click(card, R.id.llColor);
            assertEquals((before + 1) % ColorPalette.colors.size(), colorShown(card));
        }
        // The same wrap check runs for the backgrounds, starting after one click.
        click(card, R.id.llBG);
        for (int i = 0; i <= ColorPalette.backgrounds.length; i++) {
            int before = backgroundShown(card);
            click(card, R.id.llBG);
            assertEquals((before + 1) % ColorPalette.backgrounds.length, backgroundShown(card));
        }

        click(card, R.id.llCopy);
        ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        // The folder may not exist before the first save.
        int saved = savedImages().exists() ? savedImages().list().length : 0;
        click(card, R.id.llSave);
        assertEquals(saved + 1, savedImages().list().length);
        assertTrue(savedImages().list()[0].endsWith(".png"));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());

        // With every name but Image-9999.png taken, a save takes that one and replaces none.
        for (File file : savedImages().listFiles()) {
            file.delete();
        }
        // One-byte files Image-0 through Image-9998 take every name below 9999.
        for (int i = 0; i < 9999; i++) {
            Files.write(new File(savedImages(), "Image-" + i + ".png").toPath(), new byte[]{1});
        }
        click(card, R.id.llSave);
        assertEquals(10000, savedImages().list().length);
        // A real PNG is larger than the one-byte fillers, showing that the save wrote
        // Image-9999.png and overwrote nothing.
        assertTrue(new File(savedImages(), "Image-9999.png").length() > 1);
        for (File file : savedImages().listFiles()) {
            file.delete();
        }

        Intent send = share(card, R.id.rlText);
        assertEquals("text/plain", send.getType());
        // The text share is the quote, a blank line, the share title, the store link and two
        // newlines.
        assertEquals(text + "\n\n" + context().getString(R.string.sharetitle)
                + "\nhttps://play.google.com/store/apps/details?id=com.telnono.quotes.status.motivational.positive\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
        send = share(card, R.id.rlImage);
        assertEquals("image/*", send.getType());
        // The image share must reach a non-empty file through its URI.
        assertTrue(sharedSize(send) > 0);
    }

    public static Supplier<View> row(RecyclerView list, int position) {
        // Looks the position up on every call; the result is null if that row is not laid out.
        return () -> ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    @Test
    public void cardActionsInACategoryList() throws IOException {
        ItemActivity item = BrowseTest.openCategory(0);
        checkCardActions(row(item.recyclerView, 0), 0, "start before you feel ready; readiness tends to arrive while you work.");
    }

    @Test
    public void tappingACardOpensThePagerAtItThenBackLeaves() throws IOException {
        ItemActivity item = BrowseTest.openCategory(1);
        // Tapping row 1 opens the pager scrolled to position 1, and the pager holds the same list
        // instance as ItemActivity.quoteList, not a copy.
        row(item.recyclerView, 1).get().findViewById(R.id.quotes_card_view).performClick();
        DisplayQuoteActivity pager = follow(item, DisplayQuoteActivity.class);
        assertSame(ItemActivity.quoteList, pager.adapter.quotes);
        LinearLayoutManager layoutManager = (LinearLayoutManager) pager.recyclerView.getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, layoutManager.getOrientation());
        assertEquals(1, layoutManager.findFirstVisibleItemPosition());
        // In category 1, row 1 is the quote with id 7.
        checkCardActions(row(pager.recyclerView, 1), 7, "a kind thought about yourself is a good way to begin the morning.");
        pager.onBackPressed();
        assertTrue(pager.isFinishing());

        // After filtering by "laughter", the first result opens the pager at position 4, where
        // that quote sits in the pager's list, rather than at the filtered position 0.
        item.findViewById(R.id.imgSearch).performClick();
        type(item, R.id.editSearch, "laughter");
        row(item.recyclerView, 0).get().findViewById(R.id.quotes_card_view).performClick();
        pager = follow(item, DisplayQuoteActivity.class);
        layoutManager = (LinearLayoutManager) pager.recyclerView.getLayoutManager();
        assertEquals(4, layoutManager.findFirstVisibleItemPosition());
        assertEquals("Laughter shared is a problem halved.",
                ((TextView) row(pager.recyclerView, 4).get().findViewById(R.id.tv_quotes_text)).getText().toString());
    }

    @Test
    public void saveAndShareTryAnAdAtMostOnceAMinuteAndStillAct() {
        ItemActivity item = BrowseTest.openCategory(0);
        Supplier<View> card = row(item.recyclerView, 0);
        // The first save tries an ad: a progress dialog shows and nothing is saved until idle runs
        // the delayed save, while ads_time is written at once.
        card.get().findViewById(R.id.llSave).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(savedImages().exists());
        assertNotNull(PreferenceUtils.getString(item, "ads_time", null));
        idle();
        assertFalse(progress.isShowing());
        assertEquals(1, savedImages().list().length);

        // Within the minute, share opens its dialog directly with no progress dialog.
        card.get().findViewById(R.id.llShare).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // With an ads_time long past, share tries an ad first, and once idle has run, the share
        // options still appear.
        PreferenceUtils.putString(item, "ads_time", "2020-01-01 10:00:00");
        card.get().findViewById(R.id.llShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlText).isShown());
    }
}
