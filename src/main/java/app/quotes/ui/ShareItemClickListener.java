/*
 * Marks the tapped download for sharing and hands over to maybeShowAd; any action other than
 * "Delete" makes performPendingAction share the file at selectedPosition.
 */
package app.quotes.ui;

import android.view.View;

public class ShareItemClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    public final int position;

    public ShareItemClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.pendingAction = "Share";
        adapter.selectedPosition = position;
        adapter.maybeShowAd();
    }
}
