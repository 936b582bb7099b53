package app.quotes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;

public class QuoteDatabaseHelper {
    public QuoteDatabaseHelper(Context context) {
        this.context = context;
    }

    public Context context;
    public SQLiteDatabase database;

    /**
     * Opens cacheDir/Quotes/quotes.db, the same file LikeClickListener2 updates. Below API 27
     * (O_MR1) the file must already exist, because creation is only requested from 27 on.
     */
    public void openDatabase() {
        File appDirectory = context.getCacheDir();
        File databaseDirectory = new File(appDirectory, "Quotes");
        File database = new File(databaseDirectory, "quotes.db");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.database = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } else {
            this.database = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

}
