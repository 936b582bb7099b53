/*
 * Copies the text of the quote at the captured position to the system clipboard as a plain-text
 * clip and shows a long toast; it changes no quote state and does not rebind any rows.
 */
package app.quotes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.util.ShareUtils;

public class FavoritesCopyClickListener implements View.OnClickListener {

    public final FavoritesAdapter owner;
    public final int position;

    public FavoritesCopyClickListener(FavoritesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        ClipboardManager clipboard = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", owner.quotes.get(position).text);
        // setPrimaryClip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(owner.context, "Text Copied", Toast.LENGTH_LONG).show();
    }
}
