/*
 * Lists the item rows whose fav column is "1" in a vertical list, and shows an empty-state panel
 * instead when there are none. It also has a scroll-to-top button and a banner ad that follows
 * connectivity. onCreateView wires the RecyclerView to an adapter around an empty list first.
 * fetchLikedQuotes then reads the rows, hands the adapter a fresh list, closes the database, and
 * switches the visibility of the list, the button and the empty panel. Network callbacks add a new
 * banner view when the network connects and clear the container when it drops, and onDestroyView
 * unregisters the receiver.
 */
package app.quote.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.db.QuoteDatabaseHelper;
import app.model.Quote;
import app.quotes.ui.FavoritesAdapter;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

import java.util.ArrayList;

public class LikeFragment extends Fragment implements NetworkStateReceiver.ConnectivityListener {

    public View rootView;
    /**
     * This field is static, so every instance shares it. Each fetchLikedQuotes call replaces it
     * with a new list, so it holds the result of the most recent fetch.
     */
    public static ArrayList<Quote> likedQuotes;
    public FavoritesAdapter adapter;
    public QuoteDatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public RelativeLayout emptyView;
    public AdView adView;
    public RelativeLayout adContainer;
    public NetworkStateReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_like, container, false);
        fab=rootView.findViewById(R.id.fab);
        recyclerView = rootView.findViewById(R.id.rvLiked);
        emptyView = rootView.findViewById(R.id.rlNoDataFound);
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // query runs. fetchLikedQuotes later swaps in the real list.
        likedQuotes = new ArrayList<>();
        adapter = new FavoritesAdapter(getActivity(), likedQuotes);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows only once the first visible item is past position 5. For
                // example, position 6 shows it and position 5 hides it.
                int pos= layoutManager.findFirstVisibleItemPosition();
                if(pos>5) {
                    fab.show();
                }
                else{
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(getActivity());
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.setHasFixedSize(true);

        // This must run after fab, recyclerView, emptyView and adapter are assigned, because
        // fetchLikedQuotes writes to all four.
        fetchLikedQuotes(getActivity());

        adContainer = rootView.findViewById(R.id.rladView);
        // Registered after the list is loaded; onDestroyView() unregisters the same receiver instance.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this);

        networkReceiver.notifyState(this);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registerReceiver call in onCreateView for the same receiver instance.
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNetworkLost() {

        // Clears every banner view that earlier onNetworkAvailable calls added.
        adContainer.removeAllViews();
    }

    @Override
    public void onNetworkAvailable() {

        // Each call adds one more AdView to the container. Only onNetworkLost clears them.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidthPixels = outMetrics.widthPixels;
        // The ad width is in dp: pixels divided by density, then truncated. For example, 720 px at
        // density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Reloads the liked quotes from the database and refreshes the list and empty-state views. It
     * can be called again to refresh, but only after onCreateView has assigned the views and the
     * adapter.
     */
    public void fetchLikedQuotes(Context context) {
        likedQuotes = new ArrayList<>();
        dbHelper = new QuoteDatabaseHelper(context);
        dbHelper.openDatabase();
        String[] columns = {"id", "cat_id", "quote_text", "fav"};
        // Keeps only rows whose fav column equals "1". The columns come back in the order id,
        // cat_id, quote_text, fav and are read below by index 0 to 3.
        Cursor cursor = dbHelper.database.query("item", columns, "fav=?", new String[]{"1"}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The fav column value goes into favoriteText. Every row gets the same colorIndex
                // 5, backgroundIndex 0 and showsColor true.
                likedQuotes.add(new Quote(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3), 5, 0, true));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The adapter shares the same list instance as likedQuotes.
        adapter.quotes = likedQuotes;
        adapter.notifyDataSetChanged();
        // The cursor is closed before the database, so no open cursor is left on a closed
        // database.
        dbHelper.database.close();
        // With zero rows, only the empty panel stays visible. With any rows, the list and the
        // button are shown, and the scroll listener then hides or shows the button by position.
        if (likedQuotes.size() > 0) {
            fab.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
        }
    }
}
