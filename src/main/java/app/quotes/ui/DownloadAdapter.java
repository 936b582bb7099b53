/*
 * Lists saved image files as cards with delete and share buttons, and runs those actions after an
 * optional interstitial ad. A button's listener writes pendingAction and selectedPosition into
 * this adapter and calls maybeShowAd, which either runs performPendingAction at once or calls
 * showAd, whose ad callbacks run it later. Both fields are shared by every row, so the latest tap
 * decides what runs. A delete replaces the files array and rebinds every row.
 */
package app.quotes.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceUtils;
import app.util.ShareUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.telnono.quotes.status.motivational.positive.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * "Delete" deletes; any other value, including the empty start value, shares the file at
     * selectedPosition.
     */
    public String pendingAction = "";
    /**
     * Index into files chosen by the last tap; -1 until then.
     */
    public int selectedPosition = -1;

    public Context context;
    /**
     * Replaced by a new, shorter array on delete; getItemCount and every bind read the current
     * array.
     */
    public File[] files;
    public ProgressDialog progressDialog;

    public DownloadAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout deleteButton;
        public LinearLayout shareButton;

        public DownloadViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imgDownload);
            deleteButton = v.findViewById(R.id.llDelete);
            shareButton = v.findViewById(R.id.llShare);
        }
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder h, @SuppressLint({"RecyclerView"}) int position) {
        final DownloadViewHolder holder = (DownloadViewHolder) h;

        // Listeners are rebuilt on each bind with the current position, which keeps them in step
        // after a delete shifts the rows.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareItemClickListener(this, position));

        // Load the file into the image view, center-cropped, with the launcher icon as placeholder
        // The request is rebuilt on every bind, so a recycled row loads its own file.
        File path = files[position];
        Glide.with(context).load(path).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.image);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return new DownloadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download, viewGroup, false));
    }


    /**
     * The progress dialog is dismissed in onAdLoaded() or onAdFailedToLoad(). performPendingAction
     * runs from onAdClosed() and onAdFailedToLoad().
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
                // The time is formatted to whole seconds and parsed back with the same pattern, so
                // the stored and current values compare at second precision.
                String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // An empty stored time means no ad has been requested yet, so the first action
                // while online tries an ad.
                if (PreferenceUtils.getString(context, "ads_time", "").equals("")) {
                    showAd();
                    // The time is saved when the ad is requested, not when it is shown, so a
                    // failed load still starts the wait.
                    PreferenceUtils.putString(context, "ads_time", currentTime);
                } else {
                    // Example: stored 10:00:00 and now 10:01:00 give 60 seconds, which is not over
                    // 60, so the action runs directly; at 10:01:01 it is 61 and an ad is
                    // requested.
                    if (TimeUnit.MILLISECONDS.toSeconds(
                            format.parse(currentTime).getTime() - format.parse(PreferenceUtils.getString(context, "ads_time", "")).getTime()) > 60) {
                        showAd();
                        PreferenceUtils.putString(context, "ads_time", currentTime);
                    } else {
                        performPendingAction();
                    }
                }
            } catch (Exception e) {
                // A stored value that will not parse, or any other exception here, falls back to
                // running the action without an ad.
                performPendingAction();
            }
        } else {
            performPendingAction();
        }
    }

    public final void performPendingAction() {
        if (pendingAction.equals("Delete")) {
            File[] srcFile = files;
            File file = null;
            // An index out of range leaves files unchanged and file null, so nothing is deleted.
            if (srcFile != null && selectedPosition >= 0 && selectedPosition < srcFile.length) {
                file = srcFile[selectedPosition];
                // Copies every entry except the selected one: with 3 files and selectedPosition 1,
                // k ends at 2 and dstFile is {files[0], files[2]}.
                File[] dstFile = new File[srcFile.length - 1];
                for (int i = 0, k = 0; i < srcFile.length; i++) {
                    if (i != selectedPosition) {
                        dstFile[k] = srcFile[i];
                        k++;
                    }
                }
                srcFile = dstFile;
            }
            files = srcFile;
            // The list is updated before the file is removed from disk, and the delete only runs
            // if the file is still there.
            notifyDataSetChanged();
            if (file != null && file.exists()) file.delete();
        } else {
            // selectedPosition must index a current entry of files here.
            File file = files[selectedPosition];
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The app's file provider hands the receiving app a content URI that it may read.
            Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The read grant travels with the intent, letting the chosen app open the content URI.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.e("imageShare", "imageShare => " + image.getPath());
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, image);
            context.startActivity(Intent.createChooser(sharingIntent, "Share using"));

        }


    }


}
