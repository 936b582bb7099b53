/*
 * Binds each quote to a card whose backdrop is either a palette color or a background image,
 * chosen by the quote's own fields, with like, color, background, save, copy and share buttons.
 * Every bind attaches fresh listeners carrying the position and view holder. Save and share
 * listeners write pendingAction, selectedPosition and quoteLayout into this adapter and call
 * maybeShowAd, which runs performPendingAction directly or after an interstitial closes or fails
 * to load. performPendingAction either writes the card's drawing cache to a PNG file or opens a
 * dialog offering the quote as image or text.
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * "Save" writes the card image; any other value, including the empty start value, opens the
	 * share dialog.
	 */
	public String pendingAction = "";
	/**
	 * Position from the last save or share tap, read only by the share branch; -1 until then.
	 */
	public int selectedPosition = -1;
	/**
	 * The card view from the last save or share tap; both branches of performPendingAction use it,
	 * so it must be set before maybeShowAd.
	 */
	public SquareLayout quoteLayout;

	public Context context;
	public ArrayList<Quote> quotes;
	public ProgressDialog progressDialog;

	public QuoteAdapter(Context context, ArrayList<Quote> quotes) {
		this.context = context;
		this.quotes = quotes;
	}

	public class QuoteViewHolder extends RecyclerView.ViewHolder {

		public CardView cardView;
		public SquareLayout layout;
		public AppCompatTextView text;
		public LinearLayout likeButton;
		public LinearLayout colorButton;
		public LinearLayout backgroundButton;
		public LinearLayout saveButton;
		public LinearLayout copyButton;
		public LinearLayout shareButton;
		public ImageView likeIcon;
		public TextView likeText;

		public QuoteViewHolder(View view) {
			super(view);
			this.text = view.findViewById(R.id.tv_quotes_text);
			this.layout = view.findViewById(R.id.layout_quotes_parent_view);
			this.likeButton = view.findViewById(R.id.llLike);
			this.colorButton = view.findViewById(R.id.llColor);
			this.backgroundButton = view.findViewById(R.id.llBG);
			this.saveButton = view.findViewById(R.id.llSave);
			this.copyButton = view.findViewById(R.id.llCopy);
			this.shareButton = view.findViewById(R.id.llShare);
			this.likeIcon = view.findViewById(R.id.imgLikeUnlike);
			this.likeText = view.findViewById(R.id.txtLikeUnlike);
			this.cardView = view.findViewById(R.id.quotes_card_view);
		}
	}



	@Override
	public int getItemCount() {
		return this.quotes.size();
	}

	@Override
	@SuppressLint("NewApi")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
		QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
		// showsColor selects color mode. colorIndex indexes colors, otherwise backgroundIndex
		// indexes backgrounds. Both go through next*, so a stored n shows entry n+1.
		if (this.quotes.get(position).showsColor) {


			int nextColorPosition = this.quotes.get(position).colorIndex;


			quoteViewHolder.layout.setBackgroundColor(nextColor(ColorPalette.colors, nextColorPosition));
		} else {
			int nextBgPosition = this.quotes.get(position).backgroundIndex;
			quoteViewHolder.layout.setBackgroundResource(nextBackground(ColorPalette.backgrounds, nextBgPosition));
		}
		quoteViewHolder.text.setText(ShareUtils.capitalize(this.quotes.get(position).text));
		quoteViewHolder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_quote));

		// Only "0" shows the unliked icon and a "Like" label; any other value shows the liked
		// state with "Unlike".
		if (this.quotes.get(position).favoriteText.equals("0")) {
			quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_unlike));
			quoteViewHolder.likeText.setText("Like");
		} else {
			quoteViewHolder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_like));
			quoteViewHolder.likeText.setText("Unlike");
		}

		// New listeners are built on each bind so they hold this row's current position and
		// holder; BackgroundClickListener changes the quote's fields and calls
		// notifyDataSetChanged.
		quoteViewHolder.likeButton.setOnClickListener(new PagerLikeClickListener(this, position, quoteViewHolder));
		quoteViewHolder.colorButton.setOnClickListener(new ColorClickListener(this, position, quoteViewHolder));
		quoteViewHolder.backgroundButton.setOnClickListener(new BackgroundClickListener(this, position, quoteViewHolder));
		quoteViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, position, quoteViewHolder));
		quoteViewHolder.copyButton.setOnClickListener(new CopyClickListener(this, position));
		quoteViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position, quoteViewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new QuoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item, parent, false));
	}

	/**
	 * Returns ColorPalette.colors at (position + 1) modulo the argument's size; only the size of
	 * colorArray is used. With 5 colors, position 4 gives index 0 and position 3 gives index 4.
	 */
	public int nextColor(List<Integer> colorArray, int position) {
		return ColorPalette.colors.get((position + 1) % colorArray.size());
	}

	/**
	 * Returns ColorPalette.backgrounds at (position + 1) modulo the argument's length; with 6
	 * backgrounds, stored index 5 shows entry 0 and index 2 shows entry 3.
	 */
	public int nextBackground(int[] array, int position) {
		return ColorPalette.backgrounds[(position + 1) % array.length];
	}

	/**
	 * The progress dialog appears before loading starts. It is dismissed in onAdLoaded() or
	 * onAdFailedToLoad(). performPendingAction runs from onAdClosed() and onAdFailedToLoad().
	 */
	public void showAd() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Advertisement loading....");
		progressDialog.show();
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(R.string.admob_Interstitial_Ad));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				// Ad is ready: hide the progress dialog and show it
				progressDialog.dismiss();
				interstitial.show();
			}

			@Override
			public void onAdClosed() {
				performPendingAction();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				// Loading failed: go on without the ad
				progressDialog.dismiss();
				performPendingAction();
			}
		});
	}

	// Shows an interstitial at most once a minute, otherwise runs the pending action directly
	public void maybeShowAd() {
		if (ShareUtils.isNetworkConnected(context)) {
			try {
				Calendar calendar = Calendar.getInstance();
				// Formatting and parsing with one pattern makes both times whole-second values for
				// the comparison below.
				String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (PreferenceUtils.getString(context, "ads_time", "").equals("")) {
					showAd();
					// Stored as soon as the ad is requested, so even a failed load starts the
					// one-minute wait; the key is the same one DownloadAdapter uses.
					PreferenceUtils.putString(context, "ads_time", currentTime);
				} else {
					// Example: last request at 09:30:10 and now 09:31:10 give 60 seconds, not over
					// 60, so no ad; at 09:31:11 the 61 seconds bring one.
					if (TimeUnit.MILLISECONDS.toSeconds(
							format.parse(currentTime).getTime() - format.parse(PreferenceUtils.getString(context, "ads_time", "")).getTime()) > 60) {
						showAd();
						PreferenceUtils.putString(context, "ads_time", currentTime);
					} else {
						performPendingAction();
					}
				}
			} catch (Exception e) {
				// A stored time that will not parse, or any other exception, runs the action
				// without an ad.
				performPendingAction();
			}
		} else {
			performPendingAction();
		}
	}

	public final void performPendingAction() {
		if (pendingAction.equals("Save")) {
			try {
				// The card's current on-screen content is taken from the view's drawing cache as a
				// bitmap.
				quoteLayout.setDrawingCacheEnabled(true);
				Bitmap bitmap = quoteLayout.getDrawingCache();
				// Images go into a folder named after the app name string resource at the root of
				// external storage, created with any missing parents.
				File newdir = new File(Environment.getExternalStorageDirectory().toString() + "/"
						+ context.getResources().getString(R.string.app_name).toString());
				if (!newdir.exists()) {
					newdir.mkdirs();
				}
				// Names come from 0 to 9999, so on a clash another name is drawn and the older file
				// stays.
				String name = "Image-" + new Random().nextInt(10000) + ".png";
				File file = new File(newdir, name);
				while (file.exists()) file = new File(newdir, "Image-" + new Random().nextInt(10000) + ".png");
				try (FileOutputStream ostream = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
					ostream.flush();
				}
				Toast.makeText(context, "Saved successfully", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Could not save the image", Toast.LENGTH_SHORT).show();
			}
		} else {

			Quote quote = quotes.get(selectedPosition);

			final Dialog dialog = new Dialog(context, R.style.my_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_image_text);
			// The image option gets the card layout and the text option the quote; both receive
			// the dialog.
			dialog.findViewById(R.id.rlImage).setOnClickListener(new ShareImageClickListener(this, quoteLayout, dialog));
			dialog.findViewById(R.id.rlText).setOnClickListener(new TextDialogClickListener(this, quote, dialog));
			dialog.show();
		}
	}

}
