/*
 * Gives callers a writable SQLite handle to a quotes database kept in the app's cache directory,
 * and seeds that file from the bundled asset the first time. Callers build the helper with a
 * Context and call openDatabase, then read the public database field, which stays null until that
 * call returns.
 */
package app.quotes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuoteDatabaseHelper {
    public QuoteDatabaseHelper(Context context) {
        this.context = context;
    }

    public Context context;
    public SQLiteDatabase database;

    /**
     * Opens cacheDir/Quotes/quotes.db, the same file PagerLikeClickListener updates, after copying the
     * quotes.db of the assets there when the file is not there yet.
     */
    public void openDatabase() {
        File appDirectory = context.getCacheDir();
        File databaseDirectory = new File(appDirectory, "Quotes");
        File database = new File(databaseDirectory, "quotes.db");
        // The asset is copied only when the file is absent, so later opens reuse the cached copy
        // along with any changes written to it.
        if (!database.exists()) {
            databaseDirectory.mkdirs();
            try (InputStream in = context.getAssets().open("quotes.db");
                 OutputStream out = new FileOutputStream(database)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy becomes an unchecked exception, so openDatabase declares no
                // IOException.
                throw new IllegalStateException(e);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.database = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } else {
            this.database = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

}
