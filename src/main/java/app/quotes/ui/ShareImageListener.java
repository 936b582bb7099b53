/*
 * Image option of the dialog that FavoritesAdapter.handleAction builds. The adapter serves only as
 * the context, and the layout is quotesLayout as it stood when the dialog was opened.
 */
package app.quotes.ui;

import android.app.Dialog;
import android.view.View;

import com.telnono.quotesstatus.utils.SquareLayout;

import app.util.ShareUtils;

/**
 * Passes the layout captured when the dialog was built to ShareUtils.shareImage, then closes the
 * dialog.
 */
public class ShareImageListener implements View.OnClickListener{

    public final FavoritesAdapter adapter;
    public final SquareLayout layout;
    public final Dialog dialog;
    public ShareImageListener(FavoritesAdapter adapter, SquareLayout layout, Dialog dialog) {
        this.adapter=adapter;
        this.layout=layout;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.playClickSound(adapter.context);
        ShareUtils.shareImage(adapter.context, layout);
        // Not reached if shareImage throws, so the dialog stays open in that case.
        dialog.dismiss();
    }
}
