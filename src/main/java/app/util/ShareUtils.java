package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.SquareLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ShareUtils {

    /**
     * Upper-cases only the first character. A blank input such as "  " returns "", and "hello"
     * returns "Hello".
     */
    public static String capitalize(String str) {
        String name = "";
        if (!str.trim().equals(""))
            name = str.substring(0, 1).toUpperCase() + str.substring(1);
        return name;
    }
/*
* share image to social media apps
* */
    public static void shareImage(Context context, SquareLayout relativeLayout) {
        try {
            Log.e("imageShare", "imageShare");
            // The drawing cache must be enabled before getDrawingCache returns a bitmap of the
            // layout.
            relativeLayout.setDrawingCacheEnabled(true);

            Bitmap bitmap = relativeLayout.getDrawingCache();

            String root = Environment.getExternalStorageDirectory()
                    .toString();

            File myImagePath = new File(root + "/" + context.getResources().getString(R.string.app_name));

            if (!myImagePath.exists()) {
                myImagePath.mkdirs();
            }
            Random ran = new Random();
            // The number is 0 to 9999, so a name can repeat; another number is drawn until the
            // name is free, so no earlier image is replaced.
            String file_name = "Image-" + ran.nextInt(10000) + ".png";
            File file = new File(myImagePath, file_name);

            while (file.exists()) {
                file = new File(myImagePath, "Image-" + ran.nextInt(10000) + ".png");
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            }
            Intent iShare = new Intent();
            iShare.setAction(Intent.ACTION_SEND);

            // The app's file provider hands the receiving app a content URI that it may read.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            iShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.e("imageShare", "imageShare => " + uri.getPath());
            iShare.setType("image/*");
            iShare.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.sharetitle) + "\n\n" + "https://play.google.com/store/apps/details?id=com.telnono.quotes.status.motivational.positive" + "\n\n");
            iShare.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(iShare, "Share using"));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not share the image", Toast.LENGTH_SHORT).show();
        }
    }
/*
* check network is connected or not
* */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /*
*  click sound
* */
    public static void playClickSound(Context context) {
        // The static field PreferenceUtils.preferences holds the preferences only while the flag
        // is read, and it is cleared right after. The sound is on when the "sound" key was never
        // set.
        PreferenceUtils.preferences = context.getSharedPreferences("myPrefrence", Context.MODE_PRIVATE);
        boolean isSoundEnable = PreferenceUtils.preferences.getBoolean("sound", true);
        PreferenceUtils.preferences = null;
        if (isSoundEnable) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.click);
            // The player is released when the clip ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }
    }
/*
* share text to social media apps
* */
    public static void shareText(Context context, String quotesText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, quotesText +"\n\n"+context.getString(R.string.sharetitle) + "\n"+"https://play.google.com/store/apps/details?id=com.telnono.quotes.status.motivational.positive"+ "\n\n");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_name)));
    }
}
