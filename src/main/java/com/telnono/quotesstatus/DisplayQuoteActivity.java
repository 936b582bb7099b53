/*
 * Shows the quotes in ItemActivity.quoteList as full-screen pages that swipe sideways, starting at
 * the position passed in the launching intent. A NetworkStateReceiver registered for the
 * activity's lifetime drives an adaptive banner: each onNetworkAvailable call builds and loads a
 * new banner in the container, and onNetworkLost empties it. When the network is up at creation,
 * an interstitial is also requested, and the back key shows it once loaded instead of finishing.
 */
package com.telnono.quotesstatus;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.core.DisplayQuoteAdListener;
import app.quotes.ui.QuoteAdapter;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

public class DisplayQuoteActivity extends AppCompatActivity implements NetworkStateReceiver.ConnectivityListener {
    public RecyclerView recyclerView;
    public QuoteAdapter adapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, and the two calls must stay paired.
     */
    public NetworkStateReceiver networkReceiver;

    public RelativeLayout adContainer;
    public AdView adView;
    /**
     * Stays null when there was no network in onCreate, which is why onBackPressed checks it
     * before use.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onNetworkLost() {
        adContainer.removeAllViews();
    }

    @Override
    public void onNetworkAvailable() {
        adView = new AdView(DisplayQuoteActivity.this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (widthPixels / density);
        // Banner width in dp is the screen width in pixels divided by density, truncated: 1080 px
        // at density 2.75 gives 392.7, so 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DisplayQuoteActivity.this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown in place of finishing; if none was requested or it has
        // not loaded yet, the activity finishes at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_quote);

        adContainer = findViewById(R.id.rladView);

        networkReceiver = new NetworkStateReceiver();
        // The listener is added before notifyState and registerReceiver, so any callback they
        // trigger already reaches this activity.
        networkReceiver.listeners.add(this); // Adding the listener
        networkReceiver.notifyState(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        recyclerView = findViewById(R.id.rvItem);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // The adapter reads the static list that ItemActivity fills in its onResume, so this
        // screen pages through whichever category ItemActivity last loaded.
        adapter = new QuoteAdapter(this, ItemActivity.quoteList);

        // Quotes page sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Defaults to the first page when the launching intent carries no position extra.
        int position = getIntent().getIntExtra("position", 0);
        recyclerView.scrollToPosition(position);

        // Checked once at creation, so a connection that appears later yields a banner through
        // onNetworkAvailable but no interstitial.
        if (ShareUtils.isNetworkConnected(this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_Interstitial_Ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new DisplayQuoteAdListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

}
