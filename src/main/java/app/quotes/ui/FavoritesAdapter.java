/*
 * Shows a list of quotes as item_item cards and carries out the save or share step the user asked
 * for. Each bind wires six new listeners, and each one gets this adapter and the row position.
 * showAdIfDue either calls handleAction at once or first loads an interstitial whose callbacks
 * call it, so handleAction reads action, quotesLayout and selectedPosition as they stand when it
 * finally runs. Quote state such as showsColor, colorIndex, backgroundIndex and favoriteText is
 * read from the shared list on every bind.
 */
package app.quotes.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.SquareLayout;

import app.model.Quote;
import app.util.ColorPalette;
import app.util.PreferenceUtils;
import app.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Binds quotes to item_item rows and runs the save or share step the user picked, sometimes after
 * an ad. action, quotesLayout and selectedPosition must be set before handleAction runs.
 */
public class FavoritesAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. getItemCount and every bind read it directly, so a change to the list
     * shows only after a notify call.
     */
    public ArrayList<Quote> quotes;
    /**
     * Compared with "Save" in handleAction. Any other value, this initial "" included, takes the
     * share-dialog branch.
     */
    public String action = "";
    /**
     * Replaced on each loadInterstitialAd call. The ad callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    public ProgressDialog adProgress;
    /**
     * The view that handleAction turns into a PNG or passes to the image-share option.
     */
    public SquareLayout quotesLayout;
    /**
     * Used for resources, preferences, toasts and the dialogs. ProgressDialog and Dialog need a
     * context that can show windows, such as an Activity.
     */
    public Context context;
    /**
     * Stays -1 until a row is chosen. The share branch of handleAction calls
     * quotes.get(selectedPosition), which throws while it is still -1.
     */
    public int selectedPosition = -1;


    public FavoritesAdapter(Context context, ArrayList<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent keeps
        // the layout params declared in item_item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item, parent, false);
        return new QuoteViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder here only returns QuoteViewHolder.
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;

        // showsColor picks color mode, where colorIndex indexes the palette, over drawable mode,
        // where backgroundIndex indexes the backgrounds.
        if (quotes.get(position).showsColor) {
            // Because of the shift in pickColor, colorIndex 0 shows colors.get(1) and colorIndex 9
            // shows colors.get(0).
            quoteViewHolder.parentView.setBackgroundColor(pickColor(ColorPalette.colors, quotes.get(position).colorIndex));
        } else {
            // With the 8 backgrounds, backgroundIndex 0 shows bg_2 and backgroundIndex 7 wraps to
            // bg_1.
            quoteViewHolder.parentView.setBackgroundResource(nextBackground(ColorPalette.backgrounds, quotes.get(position).backgroundIndex));
        }
        quoteViewHolder.quoteText.setText(ShareUtils.capitalize(quotes.get(position).text));
        quoteViewHolder.quoteText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_quote));

        // Only "0" counts as not liked. Any other value shows the liked state.
        if (quotes.get(position).favoriteText.equals("0")) {
            // A null favoriteText would already have thrown NullPointerException in the check
            // above.
            quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_unlike));
            quoteViewHolder.likeLabel.setText("Like");
        } else {
            quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_like));
            quoteViewHolder.likeLabel.setText("Unlike");
        }

        // Every bind builds new listeners holding this position, so a recycled row gets listeners
        // for the quote it now shows.
        quoteViewHolder.likeButton.setOnClickListener(new FavoritesLikeClickListener(this, position, quoteViewHolder));
        quoteViewHolder.colorButton.setOnClickListener(new FavoritesColorClickListener(this, position, quoteViewHolder));
        quoteViewHolder.backgroundButton.setOnClickListener(new FavoritesBackgroundClickListener(this, position, quoteViewHolder));
        quoteViewHolder.saveButton.setOnClickListener(new FavoritesSaveClickListener(this, position, quoteViewHolder));
        quoteViewHolder.copyButton.setOnClickListener(new FavoritesCopyClickListener(this, position));
        quoteViewHolder.shareButton.setOnClickListener(new FavoritesShareClickListener(this, position, quoteViewHolder));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Reads ColorPalette.colors whatever list is passed, and uses variants only for its size. The
     * index is shifted by one: with 5 colors, 0 gives index 1 and 4 wraps to 0. An empty list
     * throws ArithmeticException.
     */
    public int pickColor(List<Integer> variants, int position) {
        return ColorPalette.colors.get((++position) % variants.size());
    }

    /**
     * Prefix ++ binds tighter than %, so this is (position + 1) % length. With 3 backgrounds,
     * position 2 gives index 0. Only the length of variants is used, and the read is always from
     * ColorPalette.backgrounds.
     */
    public int nextBackground(int[] variants, int position) {
        return ColorPalette.backgrounds[++position % variants.length];
    }

    /**
     * Looks up the item_item views once per inflated row so that later binds reuse them. An id
     * missing from the layout leaves its field null.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView quoteText;
        public SquareLayout parentView;
        public LinearLayout likeButton;
        public LinearLayout colorButton;
        public LinearLayout backgroundButton;
        public LinearLayout saveButton;
        public LinearLayout copyButton;
        public LinearLayout shareButton;
        public ImageView likeIcon;
        public TextView likeLabel;
        public CardView cardView;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            quoteText = itemView.findViewById(R.id.tv_quotes_text);
            parentView = itemView.findViewById(R.id.layout_quotes_parent_view);
            likeButton = itemView.findViewById(R.id.llLike);
            colorButton = itemView.findViewById(R.id.llColor);
            backgroundButton = itemView.findViewById(R.id.llBG);
            saveButton = itemView.findViewById(R.id.llSave);
            copyButton = itemView.findViewById(R.id.llCopy);
            shareButton = itemView.findViewById(R.id.llShare);
            likeIcon = itemView.findViewById(R.id.imgLikeUnlike);
            likeLabel = itemView.findViewById(R.id.txtLikeUnlike);
            cardView = itemView.findViewById(R.id.quotes_card_view);
        }
    }

    /**
     * Shows a progress dialog and does not call handleAction itself. handleAction runs from
     * callback onAdClosed() or onAdFailedToLoad(...). onAdLoaded() only dismisses the progress
     * dialog and calls interstitial.show().
     */
    public void loadInterstitialAd() {
        adProgress = new ProgressDialog(context);
        adProgress.setMessage("Advertisement loading....");
        // Stays up until onAdLoaded or onAdFailedToLoad dismisses it.
        adProgress.show();
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.admob_Interstitial_Ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The load result arrives later through these callbacks, so a listener attached after
        // loadAd still receives it.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown ad runs the pending action only once the user closes it.
                handleAction();
            }

            @Override
            public void onAdLoaded() {
                adProgress.dismiss();
                // The action waits for onAdClosed and does not run here.
                interstitial.show();
            }

            // Leaving the app, opening the ad and clicking it are no-ops, so none of them runs the
            // action.
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adProgress.dismiss();
                // A failed load still runs the action, so the user's save or share happens without
                // an ad.
                handleAction();
            }
        });
    }

    /**
     * "Save" writes the drawn layout to a PNG file. Any other action opens a dialog to share the
     * layout as an image or the quote as text.
     */
    public final void handleAction() {
        // Exact, case-sensitive match, so "save" would go to the share branch.
        if (action.equals("Save")) {
            try {
                // The drawing cache supplies a bitmap of quotesLayout as it is currently drawn.
                quotesLayout.setDrawingCacheEnabled(true);
                // getDrawingCache can return null for a view that has not been laid out. compress
                // then throws NullPointerException, and the catch below shows the failure toast.
                Bitmap bitmap = quotesLayout.getDrawingCache();
                String root = Environment.getExternalStorageDirectory().toString();
                // The folder is named after the app_name string, directly under external storage.
                File myDir = new File(root + "/" + context.getResources().getString(R.string.app_name));
                if (!myDir.exists()) {
                    // The result of mkdirs is ignored. If the folder is still missing, the
                    // FileOutputStream constructor throws and the failure toast shows.
                    myDir.mkdirs();
                }
                // File names run from Image-0.png to Image-9999.png. A repeated number is drawn
                // again, so an earlier file of that name is kept.
                Random generator = new Random();
                String fname = "Image-" + generator.nextInt(10000) + ".png";
                File file = new File(myDir, fname);
                while (file.exists())
                    file = new File(myDir, "Image-" + generator.nextInt(10000) + ".png");
                // try-with-resources closes the stream even when compress or flush throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 90 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                }
                // Shown only after the stream has been closed without an exception.
                Toast.makeText(context, "Saved successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure, from creating the folder to writing, ends here. A partly written
                // file is left in place.
                e.printStackTrace();
                Toast.makeText(context, "Could not save the image", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The layout and quote are handed to the listeners here, so the dialog keeps acting on
            // them even if the fields change while it is open.
            final Quote quote = quotes.get(selectedPosition);
            final Dialog dialog = new Dialog(context,R.style.my_dialog);
            // requestWindowFeature must come before setContentView, or the window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key closes the dialog without sharing anything.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_image_text);
            RelativeLayout rlImage = dialog.findViewById(R.id.rlImage);
            RelativeLayout rlText = dialog.findViewById(R.id.rlText);
            rlImage.setOnClickListener(new ShareImageListener(this,quotesLayout,dialog));
            rlText.setOnClickListener(new ShareTextListener(this,quote,dialog));
            dialog.show();
        }
    }

    /**
     * Every path ends either in a direct handleAction call or in the ad callbacks that call it.
     * With no network, the ad is skipped.
     */
    public void showAdIfDue() {
        // Offline, the ad step is skipped and the action runs at once.
        if (ShareUtils.isNetworkConnected(context)) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Both formatting and parsing use this one pattern, so the stored time and the
                // current time compare in whole seconds.
                SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String current = inputFormatter.format(calendar.getTime());
                // A "" result for "ads_time" means no earlier time is recorded, so the ad loads at
                // once.
                if (PreferenceUtils.getString(context, "ads_time", "").equals("")) {
                    loadInterstitialAd();
                    // The time is recorded when the load starts, so the one-minute gap counts from
                    // there, and a load that later fails still counts.
                    PreferenceUtils.putString(context, "ads_time", current);
                } else {
                    Date d1 = inputFormatter.parse(current);
                    // The value under "ads_time" is parsed with the same pattern. Any other format
                    // throws, and the catch below falls back to handleAction.
                    Date d2 = inputFormatter.parse(PreferenceUtils.getString(context, "ads_time", ""));
                    long diff = d1.getTime() - d2.getTime();
                    // Precision is whole seconds, because the format drops milliseconds. Stored
                    // 10:00:00 and now 10:01:00 gives 60, which is not above 60, so no ad shows;
                    // 10:01:01 gives 61. A clock set back gives a negative difference and no ad.
                    long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                    // Show the interstitial at most once a minute
                    if (diffSeconds > 60) {
                        loadInterstitialAd();
                        // Same as above: the next ad is due 61 or more seconds after this load
                        // began.
                        PreferenceUtils.putString(context, "ads_time", current);
                    } else {
                        // Within the minute, the action runs at once with no ad.
                        handleAction();
                    }
                }
            } catch (Exception e) {
                // A ParseException from the stored time, or anything thrown while starting the ad,
                // runs the action directly.
                handleAction();
            }
        } else {
            // The no-network path runs the action directly.
            handleAction();
        }
    }
}
