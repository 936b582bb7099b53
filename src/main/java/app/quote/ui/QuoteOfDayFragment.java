/*
 * Shows one quote a day, drawn from the item table, and keeps the day's draw in preferences as a
 * date string plus a row position. The card offers like, colour, background, save, copy and share
 * actions. Like writes the fav column straight to a database file in the cache directory. Colour
 * and background cycle through ColorPalette entries, and the quote's showsColor flag records which
 * of the two is displayed. Save and share only set pendingAction and then go through
 * showAdThenAction. That method may first show an interstitial at most once a minute, and
 * afterwards performPendingAction either writes the rendered card to a PNG file or opens a dialog
 * that shares it as an image or as text.
 */
package app.quote.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.ItemActivity;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;
import com.telnono.quotesstatus.utils.SquareLayout;

import app.quotes.db.QuoteDatabaseHelper;
import app.model.Quote;
import app.util.ColorPalette;
import app.util.PreferenceUtils;
import app.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class QuoteOfDayFragment  extends Fragment implements NetworkStateReceiver.ConnectivityListener {

    public View rootView;
    public CardView quoteCard;
    public AppCompatTextView quoteTextView;
    public SquareLayout quoteLayout;
    public LinearLayout likeButton;
    public LinearLayout colorButton;
    public LinearLayout backgroundButton;
    public LinearLayout saveButton;
    public LinearLayout copyButton;
    public LinearLayout shareButton;
    public ImageView likeIcon;
    public TextView likeText;
    /**
     * This helper is used only while the quote is loaded in onCreateView, and its database is
     * closed there.
     */
    public QuoteDatabaseHelper dbHelper = null;
    public Quote quote;
    /**
     * The save button sets this to "Save" and the share button sets it to "Share".
     * performPendingAction treats any value other than "Save", the initial empty string included,
     * as share.
     */
    public String pendingAction = "";

    public NetworkStateReceiver networkReceiver;
    public AdView adView;
    public RelativeLayout adContainer;
    public ProgressDialog progressDialog;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_day_quote, container, false);

        quoteTextView = rootView.findViewById(R.id.tv_quotes_text);
        quoteLayout = rootView.findViewById(R.id.layout_quotes_parent_view);
        likeButton = rootView.findViewById(R.id.llLike);
        colorButton = rootView.findViewById(R.id.llColor);
        backgroundButton = rootView.findViewById(R.id.llBG);
        saveButton = rootView.findViewById(R.id.llSave);
        copyButton = rootView.findViewById(R.id.llCopy);
        shareButton = rootView.findViewById(R.id.llShare);
        likeIcon = rootView.findViewById(R.id.imgLikeUnlike);
        likeText = rootView.findViewById(R.id.txtLikeUnlike);
        quoteCard = rootView.findViewById(R.id.quotes_card_view);
        adContainer = rootView.findViewById(R.id.rladView);

        quoteTextView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.white_quote));

        likeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                // fav is kept as the string "0" or "1". Only "0" counts as not liked, and the icon
                // and label switch to show the action the next tap performs.
                if(quote.favoriteText.equals("0")){
                    likeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_like));
                    quote.favoriteText = "1";
                    likeText.setText("Unlike");
                }else{
                    likeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_unlike));
                    quote.favoriteText = "0";
                    likeText.setText("Like");
                }

                // Store the new favourite state in the cached quotes database
                Context context = getActivity();
                File dir = new File(context.getCacheDir(), "Quotes");
                File db = new File(dir, "quotes.db");
                SQLiteDatabase database = null;

                // From API 27 the database file is created if it is missing. Below that,
                // OPEN_READWRITE only opens a file that already exists.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1){
                    database = SQLiteDatabase.openDatabase(db.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
                } else {
                    database = SQLiteDatabase.openDatabase(db.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                }
                ContentValues cv = new ContentValues();
                cv.put("cat_id", quote.categoryId);
                cv.put("quote_text", quote.text);
                cv.put("fav",  quote.favoriteText);
                // The where clause is built from the numeric id. The update rewrites cat_id and
                // the quote text along with fav, and it changes nothing if no row has that id.
                String id = "id=" + quote.id;
                try {
                    database.update("item", cv, id, null);
                } finally {
                    database.close();
                }

            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                // showsColor works as the display-mode flag: true shows a colour from
                // ColorPalette.colors, false shows a background drawable. The initial display
                // below reads it the same way.
                if(quote.showsColor == false){
                    // Coming from background mode, this shows the entry after the stored
                    // colorIndex and then resets the index to 0. With colorIndex 4 it shows colour
                    // 5, and the next press takes the else branch and shows colour 2.
                    quoteLayout.setBackgroundColor(nextColor(ColorPalette.colors, quote.colorIndex));
                    quote.colorIndex = 0;
                    quote.showsColor = true;
                }else {
                    List<Integer> list = ColorPalette.colors;
                    // The stored index wraps to 0 after the last entry, and the shown colour is
                    // always the entry after it. With 10 colours: colorIndex 3 stores 4 and shows
                    // colour 5; colorIndex 9 stores 0 and shows colour 1.
                    int n = quote.colorIndex+1 >= list.size() ? -1 : quote.colorIndex;
                    int position = n+ 1;
                    quoteLayout.setBackgroundColor(nextColor(list, position ));
                    quote.colorIndex = position;
                    quote.showsColor = true;
                }

            }
        });
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                if(quote.showsColor){
                    // This mirrors the colour button: it shows the background after
                    // backgroundIndex, resets the index to 0 and switches the flag to background
                    // mode.
                    quoteLayout.setBackgroundResource(nextBackground(ColorPalette.backgrounds, quote.backgroundIndex));
                    quote.backgroundIndex = 0;
                    quote.showsColor = false;
                }else {
                    int[] list = ColorPalette.backgrounds;
                    // Same wrap as the colour button. With 8 backgrounds, backgroundIndex 7 stores
                    // 0 and shows background 1.
                    int n = quote.backgroundIndex+1 >= list.length ? -1 : quote.backgroundIndex;
                    int position = n+ 1;
                    quoteLayout.setBackgroundResource(nextBackground(ColorPalette.backgrounds, position));
                    quote.backgroundIndex = position;
                    quote.showsColor = false;
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                // Save and share both pass through the ad gate. The action itself runs later, from
                // performPendingAction.
                pendingAction = "Save";
                showAdThenAction();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", quote.text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Text Copied", Toast.LENGTH_LONG).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.playClickSound(getActivity());
                pendingAction = "Share";
                showAdThenAction();
            }
        });
        // Tapping the card opens the item list for the quote's category under a fixed title.
        quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                Intent intent = new Intent(getActivity(), ItemActivity.class);
                intent.putExtra("cat_id",quote.categoryId);
                intent.putExtra("cat_name","Category Of The Day");
                getActivity().startActivity(intent);

            }
        });


        dbHelper = new QuoteDatabaseHelper(getActivity());
        dbHelper.openDatabase();
        String[] columns = {"id", "cat_id", "quote_text", "fav"};
        // The empty selection and empty argument array select every row in the table's default
        // order. The stored position indexes into that order, so rows added or removed during the
        // day can make the same position give a different quote.
        Cursor cursor = dbHelper.database.query("item", columns, "", new String[0], null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int numberOfRows = cursor.getCount();

        // Pick one random quote per day and remember it in the preferences
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        int rowPosition = 0;
        if(PreferenceUtils.getString(getActivity(),"date","").equals(today)) {
            PreferenceUtils.preferences = getActivity().getSharedPreferences("myPrefrence", Context.MODE_PRIVATE);
            // If the "random" key is missing while the date matches, position 1 is used.
            rowPosition = PreferenceUtils.preferences.getInt("random", 1);
            PreferenceUtils.preferences = null;
        }else {
            double random = Math.random();
            // Math.random() is below 1 and the cast truncates, so rowPosition ranges from 0 to
            // numberOfRows - 1. For example, 100 rows with random 0.5 gives 50, and a single row
            // always gives 0.
            rowPosition = (int) (numberOfRows * random);
            PreferenceUtils.preferences = getActivity().getSharedPreferences("myPrefrence", Context.MODE_PRIVATE);
            // The position is committed before the date is written. If the date write never
            // happens, the next view draws again instead of pairing an old position with today's
            // date.
            PreferenceUtils.preferences.edit().putInt("random", rowPosition).commit();
            PreferenceUtils.preferences = null;
            PreferenceUtils.putString(getActivity(), "date", today);
        }
        // The stored number is a position in the table; the row there gives the id.
        cursor.moveToPosition(rowPosition);
        // Column 0 is id, following the order of the columns array.
        long quoteId= cursor.getLong(0);
        cursor.close();

        Cursor quoteCursor = dbHelper.database.query("item", columns, "id=?", new String[]{"" + quoteId}, null, null, null);
        if (quoteCursor != null) {
            quoteCursor.moveToFirst();
        }
        if (quoteCursor.getCount() > 0) {
            quoteCursor.moveToFirst();
            // Columns 0 to 3 are id, cat_id, quote_text and fav, in the order of the columns
            // array.
            quote = new Quote(quoteCursor.getLong(0),quoteCursor.getLong(1),quoteCursor.getString(2),
                    quoteCursor.getString(3),5,0,true);
        }
        quoteCursor.close();
        // The helper's database is closed here, so the like button opens its own connection by
        // file path.
        dbHelper.database.close();

        // The initial background follows the same showsColor rule and the same next-entry offset
        // as the two buttons.
        if(quote.showsColor){
            quoteLayout.setBackgroundColor(nextColor(ColorPalette.colors, quote.colorIndex ));
        } else{
            quoteLayout.setBackgroundResource(nextBackground(ColorPalette.backgrounds,quote.backgroundIndex));
        }

        quoteTextView.setText(ShareUtils.capitalize(quote.text));
        if(quote.favoriteText.equals("0")){
            likeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_unlike));
            likeText.setText("Like");
        }else{
            likeIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_like));
            likeText.setText("Unlike");
        }

        // Each call registers a new receiver on the host activity, and onDestroyView() unregisters it. The two
        // must stay paired or the receiver outlives the view.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this);
        networkReceiver.notifyState(this);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(networkReceiver);
    }

   @Override
    public void onNetworkLost() {
        adContainer.removeAllViews();
    }
   // Loads an interstitial ad while a progress dialog is shown
    public void showInterstitialAd(){
        // The dialog stays up until the ad either loads or fails. Both of those callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Advertisement loading....");

        progressDialog.show();
        final InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getActivity().getResources().getString(R.string.admob_Interstitial_Ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // performPendingAction runs from both onAdClosed() and onAdFailedToLoad(), so the chosen
        // action still happens on either path. onAdLoaded() only dismisses the progress dialog and
        // calls show().
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                performPendingAction();
            }

            @Override
            public void onAdLoaded() {

                progressDialog.dismiss();
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                progressDialog.dismiss();
                performPendingAction();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

        });
    }
    // Shows an interstitial at most once a minute, otherwise runs the pending action directly
    public void showAdThenAction(){
        // Without a connection, the action runs at once and no ad is requested.
        if(ShareUtils.isNetworkConnected(getActivity())) {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = simpleDateFormat.format(calendar.getTime());
                // An empty "ads_time" means no ad has been requested yet, so one is shown and the
                // current time is stored.
                if (PreferenceUtils.getString(getActivity(),"ads_time", "").equals("")) {
                    showInterstitialAd();
                    PreferenceUtils.putString(getActivity(),"ads_time", time);
                } else {
                    // This is the number of whole seconds since the last request. With a stored
                    // 10:00:00, a time of 10:00:45 gives 45 and skips the ad, while 10:01:30 gives
                    // 90 and shows one. The stored time marks when the ad was requested, not when
                    // it was shown.
                    long diffInSec = TimeUnit.MILLISECONDS.toSeconds(simpleDateFormat.parse(time).getTime() - simpleDateFormat.parse(PreferenceUtils.getString(getActivity(),"ads_time", "")).getTime());
                    if (diffInSec > 60) {
                        showInterstitialAd();
                        PreferenceUtils.putString(getActivity(),"ads_time", time);
                    } else {
                        performPendingAction();
                    }
                }
            } catch (Exception e) {
                performPendingAction();
            }
        }else {
            performPendingAction();
        }
    }
    // Colour following the given index, wrapping around
    public int nextColor(List<Integer> colors, int position){
        // The list argument sets only the modulus, and the value is read from ColorPalette.colors.
        // With 10 colours, position 9 returns entry 0 and position 3 returns entry 4.
        position = (position + 1) % colors.size();
        return ColorPalette.colors.get(position);
    }

    @Override
    public void onNetworkAvailable() {
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // Background following the given index, wrapping around
    public int nextBackground(int[] backgrounds, int position){
        // The array argument sets the modulus, and the entry is read from
        // ColorPalette.backgrounds. With 8 backgrounds, position 7 returns entry 0.
        position = (position + 1) % backgrounds.length;
        return ColorPalette.backgrounds[position];
    }

    public final void performPendingAction() {
        if(pendingAction.equals("Save")) {
            try {
                // The drawing cache captures the card as it is currently shown, including the
                // chosen colour or background.
                quoteLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = quoteLayout.getDrawingCache();
                String root = Environment.getExternalStorageDirectory().toString();
                // This is the same app-named folder that the downloads list reads.
                File myDir = new File(root + "/" + getActivity().getResources().getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Random generator = new Random();
                // Names run from Image-0 to Image-9999. A name that already exists is drawn
                // again, so a repeat number keeps an earlier saved image.
                String fname = "Image-" + generator.nextInt(10000) + ".png";
                File file = new File(myDir, fname);
                while (file.exists()) {
                    file = new File(myDir, "Image-" + generator.nextInt(10000) + ".png");
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so Android's encoder ignores the quality value of 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                }
                Toast.makeText(getActivity(), "Saved successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Failures are logged and told to the user.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Could not save the image", Toast.LENGTH_SHORT).show();
            }
        }else {
            // The dialog offers two choices: the image option gets the card view, and the text
            // option gets the quote, each along with the dialog.
            final Dialog dialog = new Dialog(getActivity(), R.style.my_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_image_text);
            RelativeLayout rlImage = dialog.findViewById(R.id.rlImage);
            rlImage.setOnClickListener(new ShareImageListener(this, quoteLayout, dialog));
            RelativeLayout rlText = dialog.findViewById(R.id.rlText);
            rlText.setOnClickListener(new ShareQuoteListener(this, quote, dialog));
            dialog.show();
        }

    }
}
