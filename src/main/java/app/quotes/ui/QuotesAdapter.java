/*
 * Binds a list of Quote objects to RecyclerView rows and gives each row's buttons their own click
 * listeners. How a row looks follows from its Quote's showsColor flag and its colorIndex or
 * backgroundIndex, so listeners change those fields and call notifyDataSetChanged instead of
 * keeping view state. Saving and sharing go through adapter-wide state in pendingAction,
 * pendingPosition and imageLayout. showInterstitialIfDue decides whether an interstitial comes
 * first, and then either the ad callbacks or the gate itself call performPendingAction.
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

import app.model.Quote;
import app.util.ColorPalette;
import app.util.PreferenceUtils;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.SquareLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class QuotesAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Quote> quotes;
    /**
     * Replaced on each loadInterstitialAd call; the ad callbacks dismiss whichever dialog the
     * field holds when they run.
     */
    public ProgressDialog progressDialog;
    /**
     * Any value other than "Save", including this default, sends performPendingAction to the share
     * dialog.
     */
    public String pendingAction = "";
    /**
     * Stays -1 until it is assigned; the share branch calls quotes.get on it, so it must hold a
     * valid row index first.
     */
    public int pendingPosition = -1;
    /**
     * Layout that is saved or shared as an image; if it is still null, the save branch fails
     * inside its try and shows the error toast.
     */
    public SquareLayout imageLayout;

    public QuotesAdapter(Context context, ArrayList<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
        // The mode flag picks what is drawn: a palette color chosen from colorIndex, or a
        // background image chosen from backgroundIndex.
        if (quotes.get(position).showsColor) {
            // getNextColor adds one before indexing, so colorIndex 0 draws colors[1];
            // getNextBackground applies the same offset to backgroundIndex below.
            quoteViewHolder.quoteLayout.setBackgroundColor(getNextColor(ColorPalette.colors, quotes.get(position).colorIndex));
        } else {
            quoteViewHolder.quoteLayout.setBackgroundResource(getNextBackground(ColorPalette.backgrounds, quotes.get(position).backgroundIndex));
        }
        quoteViewHolder.quoteText.setText(ShareUtils.capitalize(quotes.get(position).text));
        quoteViewHolder.quoteText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_quote));

        // favoriteText "0" shows the unliked icon with a "Like" label; any other value shows the
        // liked icon with "Unlike".
        if (quotes.get(position).favoriteText.equals("0")) {
            quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_unlike));
            quoteViewHolder.likeLabel.setText("Like");
        } else {
            quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_like));
            quoteViewHolder.likeLabel.setText("Unlike");
        }

        // New listeners are created on each bind and capture this position, so a recycled row acts
        // on the quote it was last bound to.
        quoteViewHolder.likeLayout.setOnClickListener(new QuoteLikeClickListener(QuotesAdapter.this, position, quoteViewHolder));

        quoteViewHolder.colorLayout.setOnClickListener(new QuoteColorClickListener(QuotesAdapter.this, position, quoteViewHolder));

        quoteViewHolder.backgroundLayout.setOnClickListener(new QuoteBackgroundClickListener(QuotesAdapter.this, position, quoteViewHolder));

        quoteViewHolder.saveLayout.setOnClickListener(new QuoteSaveClickListener(QuotesAdapter.this, position, quoteViewHolder));

        quoteViewHolder.copyLayout.setOnClickListener(new QuoteCopyClickListener(QuotesAdapter.this, position));

        quoteViewHolder.shareLayout.setOnClickListener(new QuoteShareClickListener(QuotesAdapter.this, position, quoteViewHolder));

        quoteViewHolder.cardView.setOnClickListener(new OpenQuoteClickListener(QuotesAdapter.this, position));


    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    public void setQuotes(ArrayList<Quote> quotes) {
        // Keeps a reference to the given list rather than a copy, then rebinds every row.
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binds and listeners reuse them;
     * the color and background listeners repaint quoteLayout through it.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView quoteText;
        public SquareLayout quoteLayout;

        public LinearLayout likeLayout;
        public LinearLayout colorLayout;
        public LinearLayout backgroundLayout;
        public LinearLayout saveLayout;
        public LinearLayout copyLayout;
        public LinearLayout shareLayout;
        public ImageView likeIcon;
        public TextView likeLabel;

        public CardView cardView;

        public QuoteViewHolder(View itemView) {
            super(itemView);

            quoteText = itemView.findViewById(R.id.tv_quotes_text);
            quoteLayout = itemView.findViewById(R.id.layout_quotes_parent_view);

            likeLayout = itemView.findViewById(R.id.llLike);
            colorLayout = itemView.findViewById(R.id.llColor);
            backgroundLayout = itemView.findViewById(R.id.llBG);
            saveLayout = itemView.findViewById(R.id.llSave);
            copyLayout = itemView.findViewById(R.id.llCopy);
            shareLayout = itemView.findViewById(R.id.llShare);

            likeIcon = itemView.findViewById(R.id.imgLikeUnlike);
            likeLabel = itemView.findViewById(R.id.txtLikeUnlike);

            cardView = itemView.findViewById(R.id.quotes_card_view);

        }
    }


    /**
     * Shows a progress dialog while the ad loads. onAdLoaded dismisses it and calls show().
     * onAdFailedToLoad, which receives the error, dismisses it and runs the pending action.
     * onAdClosed also runs the pending action.
     */
    public void loadInterstitialAd() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Advertisement loading....");
        progressDialog.show();

        final InterstitialAd interstitial = new InterstitialAd(context);

        // insert the Ad Unit ID
        interstitial.setAdUnitId(context.getResources().getString(R.string.admob_Interstitial_Ad));
        interstitial.loadAd(new AdRequest.Builder().build());

        //Prepare the Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                progressDialog.dismiss();
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                progressDialog.dismiss();
                // A failed load still runs the pending action, so the user's save or share is not
                // dropped.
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

            @Override
            public void onAdClosed() {
                // When an ad did show, the pending action runs only after the user closes it.
                performPendingAction();
            }
        });
    }

    /**
     * Gate in front of a save or share. When offline, when 60 seconds or less have passed since
     * the stored ads_time, or on any exception, it runs performPendingAction at once. Otherwise it
     * loads an interstitial, whose callbacks run the action, and stores the current time.
     */
    public void showInterstitialIfDue() {
        if (ShareUtils.isNetworkConnected(context)) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Times are formatted to whole seconds in the device's default time zone, and both
                // stored and compared in that form.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String current_date = format.format(calendar.getTime());
                String active_date = PreferenceUtils.getString(context, "ads_time", "");

                if (active_date.equals("")) {
                    loadInterstitialAd();
                    // The time is stored as soon as loading starts, whether or not the ad loads
                    // later.
                    PreferenceUtils.putString(context, "ads_time", current_date);
                } else {
                    Date d1 = format.parse(current_date);
                    Date d2 = format.parse(PreferenceUtils.getString(context, "ads_time", ""));
                    long diff = d1.getTime() - d2.getTime();
                    // Example: the stored time plus 45 seconds gives 45, so the action runs
                    // directly; plus 61 seconds gives 61 and an ad loads. Exactly 60 seconds still
                    // skips the ad.
                    long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

                    // show the ad at most once a minute
                    if (diffSeconds > 60) {
                        loadInterstitialAd();
                        PreferenceUtils.putString(context, "ads_time", current_date);
                    } else {
                        performPendingAction();
                    }
                }
            } catch (Exception e) {
                // A parse failure or any other exception falls back to running the action without
                // an ad.
                performPendingAction();
            }
        } else {
            performPendingAction();
        }
    }

    /**
     * Returns the color one step after pos, wrapping around: with four colors, pos 3 becomes 4 % 4
     * = 0 and returns colors[0]. The wrap uses colorList's size, while the value is read from
     * ColorPalette.colors.
     */
    public int getNextColor(List<Integer> colorList, int pos) {
        pos++;
        pos = pos % colorList.size();
        return ColorPalette.colors.get(pos);
    }

    /**
     * Same one-step wrap for background resources: with three backgrounds, pos 2 becomes 0 and pos
     * 0 returns backgrounds[1].
     */
    public int getNextBackground(int[] bgList, int pos) {
        pos++;
        pos = pos % bgList.length;
        return ColorPalette.backgrounds[pos];
    }

    /**
     * Runs the action held in pendingAction once the ad gate is finished. "Save" writes
     * imageLayout as a PNG to external storage; anything else opens a dialog offering to share the
     * quote at pendingPosition as an image or as text.
     */
    public final void performPendingAction() {
        if (pendingAction.equals("Save")) {
            try {
                // getDrawingCache builds a bitmap only while the drawing cache is enabled.
                imageLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = imageLayout.getDrawingCache();
                String filepath = Environment.getExternalStorageDirectory().toString();
                // Images go into a folder named after the app under the external storage root,
                // which is created if it is missing.
                File file = new File(filepath + "/" + context.getResources().getString(R.string.app_name));
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Names run from Image-0 to Image-9999 at random. A name that is already taken is
                // drawn again, so no earlier file is replaced.
                String filename = "Image-" + new Random().nextInt(10000) + ".png";
                file = new File(file, filename);
                while (file.exists()) {
                    file = new File(file.getParentFile(), "Image-" + new Random().nextInt(10000) + ".png");
                }
                // try-with-resources closes the stream even when compress or flush throws, and the
                // outer catch then shows the failure toast.
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
                    fout.flush();
                }
                Toast.makeText(context, "Saved successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure, including a null layout or a storage error, ends here with a toast
                // instead of a crash.
                e.printStackTrace();
                Toast.makeText(context, "Could not save the image", Toast.LENGTH_SHORT).show();
            }
        } else {
            // pendingPosition must index a row of quotes here; its -1 default would throw.
            final Quote quote = quotes.get(pendingPosition);

            final Dialog dialog = new Dialog(context, R.style.my_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_image_text);

            RelativeLayout rlImage = dialog.findViewById(R.id.rlImage);
            // The image option shares imageLayout, the same layout the save branch draws.
            rlImage.setOnClickListener(new ImageDialogClickListener(QuotesAdapter.this, imageLayout, dialog));

            RelativeLayout rlText = dialog.findViewById(R.id.rlText);
            rlText.setOnClickListener(new ShareTextClickListener(QuotesAdapter.this, quote, dialog));

            dialog.show();
        }
    }
}
