/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with a top button that
 * closes the screen. As on the quote screens, a NetworkStateReceiver held for the activity's
 * lifetime adds a freshly loaded adaptive banner to the container when the network is available
 * and clears the container when it is lost.
 */
package com.telnono.quotesstatus;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

public class PrivacyPolicyActivity extends AppCompatActivity implements NetworkStateReceiver.ConnectivityListener {

    public ImageView menuButton;

    public WebView webView;

    public RelativeLayout adContainer;
    public AdView adView;

    public NetworkStateReceiver networkReceiver;

    @Override
    public void onNetworkLost() {
        adContainer.removeAllViews();
    }

    @Override
    public void onNetworkAvailable() {
        adView = new AdView(PrivacyPolicyActivity.this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // The container's visibility is left as the layout declares it.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (widthPixels / density);
        // Width in dp is pixel width divided by density, cut to an int; 1440 px at density 3.5
        // gives about 411.4, so 411 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(PrivacyPolicyActivity.this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        menuButton = findViewById(R.id.imgMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without the click sound that the other screens play.
                PrivacyPolicyActivity.this.finish();
            }
        });

        webView = findViewById(R.id.webview);
        String filename = "file:///android_asset/privacy_policy.html";
        webView.loadUrl(filename);

        adContainer = findViewById(R.id.rladView);

        // Created fresh for each activity and unregistered in onDestroy; the listener is added
        // before notifyState so the first report reaches this screen.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this); // Adding the listener
        networkReceiver.notifyState(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
}
