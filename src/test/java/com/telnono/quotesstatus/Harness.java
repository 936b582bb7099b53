/*
 * Base class for the Robolectric tests, holding the helpers they share: starting activities as the
 * system would, advancing the main looper, toggling the network, and reading the quotes database
 * and the folder of saved images that the app writes. Robolectric only records started intents and
 * runs posted work when the looper is advanced, so tests pair each click with idle, frames or
 * follow. Two @Before methods reset per-test conditions before any activity starts: media info so
 * MediaPlayer can prepare a sound, and the FileProvider cache of storage roots.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * What the tests share: the host's playable click sound, starting screens as the app does, frames,
 * the network and the database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    @Before
    public void hostPlaysSounds() {
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can play
        // it; every source here becomes a 40 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
    }

    /** The file provider keeps its folders for the process, and each test has storage of its own. */
    @Before
    public void fileProviderFindsThisTestsStorage() throws Exception {
        // Reflection reaches the private static sCache map; clearing it makes the provider rebuild
        // its roots from this test's directories.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // Runs every main-looper task due within the next second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws the window frame by frame for a second, so that animations run to their end. */
    public static void frames(Activity activity) {
        // Fifty draws 20 ms apart make up one second, and drawing each step lets animations that
        // advance during draw move on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static MainActivity start() {
        // setup runs the activity through create, start, post-create, resume and visible; idle
        // then runs the work it posted while starting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that from last asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent last recorded on from, checks that it names the expected class, and
        // builds that activity with it, so the extras reach onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Runs whatever the text change posted, so the screen reflects the new text before the
        // test checks it.
        idle();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = context().getSystemService(ConnectivityManager.class);
        // Online installs a connected Wi-Fi network; offline clears the active network, so
        // getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast lets registered receivers re-read the state, and idle delivers it.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    public static SQLiteDatabase database() {
        // Opens the quotes database the app keeps under its cache folder, read-write; callers
        // close it.
        return SQLiteDatabase.openDatabase(new File(context().getCacheDir(), "Quotes/quotes.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static String fav(long id) {
        // Returns the fav column of that row; the row is expected to exist.
        try (SQLiteDatabase db = database(); Cursor cursor = db.rawQuery("SELECT fav FROM item WHERE id=?", new String[]{"" + id})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    public static File savedImages() {
        // The external-storage folder where the app writes saved quote images.
        return new File(Environment.getExternalStorageDirectory(), "Quotes Status");
    }
}
