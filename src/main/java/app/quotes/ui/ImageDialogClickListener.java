/*
 * Shares the given layout as an image through ShareUtils.shareImage when the image option of the
 * dialog built in QuotesAdapter.performPendingAction is tapped, then dismisses that dialog.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import com.telnono.quotesstatus.utils.SquareLayout;

import app.util.ShareUtils;

public class ImageDialogClickListener implements View.OnClickListener {

    public final QuotesAdapter owner;
    public final SquareLayout layout;
    public final Dialog dialog;

    public ImageDialogClickListener(QuotesAdapter owner, SquareLayout layout, Dialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.playClickSound(owner.context);
        ShareUtils.shareImage(owner.context, layout);
        dialog.dismiss();
    }
}
