/*
 * Marks the tapped download for deletion in the adapter's shared state and hands over to
 * maybeShowAd; performPendingAction removes it later.
 */
package app.quotes.ui;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    public final int             position;

    public DeleteClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.pendingAction = "Delete";
        adapter.selectedPosition = position;
        adapter.maybeShowAd();
    }
}
