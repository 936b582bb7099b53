/*
 * Drives MainActivity's side drawer under Robolectric: opening and closing it, switching the
 * fragment in R.id.container along with the title, the rate, share and privacy rows, the sound
 * switch, the back-button sequence, and the banner and ad timing. Each test gets a fresh activity
 * from Harness.start, clicks views, then advances the main looper with idle or frames before
 * asserting, because fragment swaps, drawer movement and ad delays run as posted work. State
 * outside the activity carries between steps: the "myPrefrence" preferences hold the sound choice
 * and ads_time, and setOnline changes the network the screens react to.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.quote.ui.DownloadsFragment;
import app.quote.ui.HomeFragment;
import app.quote.ui.LikeFragment;
import app.quote.ui.QuoteOfDayFragment;
import app.util.PreferenceUtils;

import com.telnono.quotes.status.motivational.positive.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DrawerTest extends Harness {

    /**
     * The application id expected in the market and store links, which differs from this test
     * package.
     */
    public static final String PACKAGE = "com.telnono.quotes.status.motivational.positive";

    /**
     * The fragment now attached to the main container, or null if none has been added.
     */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks a drawer row, lets a second of posted work run so the fragment transaction and any ad
     * delay finish, then checks both the fragment class and the toolbar title.
     */
    public static void pick(MainActivity activity, int row, Class<? extends Fragment> screen, String title) {
        activity.findViewById(row).performClick();
        idle();
        assertEquals(screen, shown(activity).getClass());
        assertEquals(title, activity.titleView.getText().toString());
    }

    @Test
    public void drawerOpensClosesAndSwitchesScreens() {
        MainActivity activity = start();
        activity.findViewById(R.id.imgMenu).performClick();
        // The drawer slides in over time, so its open state is only checked after frames has drawn
        // it and advanced the looper.
        frames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        activity.findViewById(R.id.imgClose).performClick();
        frames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

        pick(activity, R.id.llLiked, LikeFragment.class, "Liked");
        pick(activity, R.id.llQuoteOfDay, QuoteOfDayFragment.class, "Quote Of The Day");
        pick(activity, R.id.llDownload, DownloadsFragment.class, "Download");
        // Keeping this instance shows whether picking the same row again replaces the fragment;
        // the assertSame below requires that it does not.
        Fragment downloads = shown(activity);
        pick(activity, R.id.llDownload, DownloadsFragment.class, "Download");
        assertSame(downloads, shown(activity));
        pick(activity, R.id.llHome, HomeFragment.class, "Quotes Status");
    }

    @Test
    public void rateUsOpensTheMarketOrToastsWhenNothingCan() {
        MainActivity activity = start();
        activity.findViewById(R.id.llRateUs).performClick();
        // Robolectric records the started intent instead of resolving it, so the first click
        // yields the market intent.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());

        // From here startActivity throws when nothing resolves the intent, and the app answers
        // that with a toast instead of crashing.
        shadowOf(context()).checkActivities(true);
        activity.findViewById(R.id.llRateUs).performClick();
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        MainActivity activity = start();
        activity.findViewById(R.id.llShare).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=" + PACKAGE,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsTheBundledPageAndItsBackIconCloses() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.llPrivacyPolicy).performClick();
        // The click only records an intent, so follow builds the policy activity from it.
        PrivacyPolicyActivity policy = follow(activity, PrivacyPolicyActivity.class);
        WebView page = policy.findViewById(R.id.webview);
        // The WebView shadow records the URL but renders nothing, so the asset is read directly to
        // check that it holds the policy heading.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = policy.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Privacy Policy</h2>"));
        }
        // On this screen the imgMenu view acts as back and finishes the activity.
        policy.findViewById(R.id.imgMenu).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void soundSwitchSavesTheChoiceAndTapsClickOnlyWhileOn() {
        // Single-element arrays let the lambda update the count and keep the latest shadow, since
        // captured locals must be effectively final.
        int[] players = {0};
        ShadowMediaPlayer[] last = {null};
        // Every MediaPlayer the app creates passes through this listener, so one click sound
        // counts as one new player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players[0]++;
            last[0] = shadow;
        });
        MainActivity activity = start();
        Switch sound = activity.findViewById(R.id.swSound);
        // Sound is on by default.
        assertTrue(sound.isChecked());
        activity.findViewById(R.id.imgClose).performClick();
        assertEquals(1, players[0]);
        idle();
        // After the 40 ms clip that Harness declares and a second of idle, the player has been
        // released.
        assertEquals(ShadowMediaPlayer.State.END, last[0].getState());

        sound.performClick();
        // The read defaults to true, so only a stored false passes; a missing key would fail.
        assertFalse(context().getSharedPreferences("myPrefrence", 0).getBoolean("sound", true));
        int before = players[0];
        activity.findViewById(R.id.imgClose).performClick();
        activity.findViewById(R.id.llShare).performClick();
        // With sound off, neither close nor share creates a player.
        assertEquals(before, players[0]);
        // A freshly started activity reads the stored choice, so its switch starts off.
        assertFalse(((Switch) start().findViewById(R.id.swSound)).isChecked());

        sound.performClick();
        assertTrue(context().getSharedPreferences("myPrefrence", 0).getBoolean("sound", false));
        activity.findViewById(R.id.imgClose).performClick();
        // Switching back on makes the next tap create exactly one more player.
        assertEquals(before + 1, players[0]);
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenAsksBeforeExiting() {
        MainActivity activity = start();
        activity.findViewById(R.id.imgMenu).performClick();
        frames(activity);
        pick(activity, R.id.llLiked, LikeFragment.class, "Liked");
        activity.findViewById(R.id.imgMenu).performClick();
        frames(activity);
        // With the drawer open, the first back press only closes it and leaves Liked shown.
        activity.onBackPressed();
        frames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(LikeFragment.class, shown(activity).getClass());

        // The next press, from a screen other than Home, returns to Home and its title.
        activity.onBackPressed();
        idle();
        assertEquals(HomeFragment.class, shown(activity).getClass());
        assertEquals("Quotes Status", activity.titleView.getText().toString());

        // On Home, back shows the exit dialog; its rate button dismisses the dialog and opens the
        // market, and the activity keeps running.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rlRateUs).performClick();
        assertFalse(exit.isShowing());
        assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // A second exit dialog is shown, and its exit button finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlExit).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Expects the ad container to be empty while offline, to hold exactly one AdView once online,
     * and to empty again when offline; each setOnline delivers the connectivity broadcast before
     * the count is read.
     */
    public static void checkBanner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.rladView);
        assertEquals(0, container.getChildCount());
        setOnline(true);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        setOnline(false);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void everyScreenShowsABannerOnlyWhileOnline() {
        // Home is the starting screen, so it needs no drawer pick; the other rows go through
        // ScreensTest.show.
        for (int row : new int[]{R.id.llHome, R.id.llLiked, R.id.llQuoteOfDay, R.id.llDownload}) {
            checkBanner(row == R.id.llHome ? start() : ScreensTest.show(row));
        }
        ItemActivity item = BrowseTest.openCategory(0);
        checkBanner(item);
        // Tapping a card in the category opens DisplayQuoteActivity, which follow then starts.
        QuoteActionsTest.row(item.recyclerView, 0).get().findViewById(R.id.quotes_card_view).performClick();
        checkBanner(follow(item, DisplayQuoteActivity.class));
        // The policy screen is started directly here, without the drawer.
        checkBanner(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get());
    }

    @Test
    public void screenSwitchTriesAnAdAtMostOnceAMinuteWhileOnline() {
        MainActivity activity = start();
        // The first switch tries an ad: a progress dialog shows and Home stays in place until idle
        // runs the delayed switch.
        activity.findViewById(R.id.llLiked).performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertEquals(HomeFragment.class, shown(activity).getClass());
        idle();
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(LikeFragment.class, shown(activity).getClass());

        // Keeping the dialog instance shows whether a later switch built a new one.
        Dialog tried = activity.progressDialog;
        // Within the minute, the switch happens without a new progress dialog.
        pick(activity, R.id.llDownload, DownloadsFragment.class, "Download");
        assertSame(tried, activity.progressDialog);

        // An ads_time long past lets the next switch try an ad again, which builds a new dialog.
        PreferenceUtils.putString(activity, "ads_time", "2020-01-01 10:00:00");
        pick(activity, R.id.llQuoteOfDay, QuoteOfDayFragment.class, "Quote Of The Day");
        assertNotSame(tried, activity.progressDialog);

        tried = activity.progressDialog;
        // Offline, no ad is tried, so the dialog instance stays the same.
        PreferenceUtils.putString(activity, "ads_time", "");
        setOnline(false);
        pick(activity, R.id.llHome, HomeFragment.class, "Quotes Status");
        assertSame(tried, activity.progressDialog);
    }
}
