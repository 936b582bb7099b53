/*
 * Hosts a navigation drawer and a fragment container, swapping between the home, liked,
 * quote-of-the-day and downloads screens. A drawer click stores the target in currentTag,
 * currentTitle and currentFragment, then showFragmentWithAd decides whether an interstitial plays
 * first. showFragment later applies those three fields, either directly or from the ad listener
 * once the ad closes or fails. Interstitials are spaced by a timestamp kept in preferences, so
 * while online another starts only after more than 60 seconds. The back key closes the drawer,
 * then returns to home, then offers an exit dialog.
 */
package com.telnono.quotesstatus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quote.ui.DownloadsFragment;
import app.quote.ui.HomeFragment;
import app.quote.ui.LikeFragment;
import app.quote.ui.QuoteOfDayFragment;
import app.util.PreferenceUtils;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.telnono.quotes.status.motivational.positive.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag of the screen last chosen, compared in onClick so that re-selecting the current screen
     * does nothing.
     */
    public String currentTag = "";
    /**
     * Instance that showFragment will place in the container; it is set before showFragmentWithAd
     * runs, possibly well before an ad finishes.
     */
    public Fragment currentFragment;
    public String currentTitle = "";
    public DrawerLayout drawerLayout;
    public FrameLayout fragmentContainer;
    public NavigationView navigationView;

    public ProgressDialog progressDialog;

    public LinearLayout homeLayout;
    public LinearLayout likedLayout;
    public LinearLayout quoteOfDayLayout;
    public LinearLayout downloadLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareLayout;
    public LinearLayout privacyPolicyLayout;

    public ImageView menuButton;

    public TextView titleView;

    public Switch soundSwitch;
    public TextView versionView;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String APP_ID = getString(R.string.admob_app_id);

        MobileAds.initialize(this, APP_ID);
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        MobileAds.initialize(this, initListener);

        titleView = findViewById(R.id.txtCategoryName);
        versionView = findViewById(R.id.txtVersion);

        soundSwitch = findViewById(R.id.swSound);

        // PreferenceUtils.preferences is a shared static slot: it is set, read and reset to null
        // right away, both here and in the switch listener.
        PreferenceUtils.preferences = getSharedPreferences("myPrefrence", MODE_PRIVATE);
        // Sound defaults to on when the key has never been written.
        boolean sound = PreferenceUtils.preferences.getBoolean("sound", true);
        PreferenceUtils.preferences = null;

        // The switch is set before its listener is attached, so restoring the saved state neither
        // plays the click sound nor rewrites the preference.
        if (sound) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                ShareUtils.playClickSound(MainActivity.this);

                PreferenceUtils.preferences = getSharedPreferences("myPrefrence", MODE_PRIVATE);
                SharedPreferences.Editor edt = PreferenceUtils.preferences.edit();
                edt.putBoolean("sound", isChecked);
                // commit writes synchronously and returns only after the value is stored.
                edt.commit();
                PreferenceUtils.preferences = null;
            }
        });

        versionView.setText("Version 1.3");

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        fragmentContainer = findViewById(R.id.container);

        menuButton = findViewById(R.id.imgMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"RtlHardcoded"})
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(MainActivity.this);
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        ImageView closeButton = findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"RtlHardcoded"})
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(MainActivity.this);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        homeLayout = findViewById(R.id.llHome);
        homeLayout.setOnClickListener(this);

        likedLayout = findViewById(R.id.llLiked);
        likedLayout.setOnClickListener(this);

        quoteOfDayLayout = findViewById(R.id.llQuoteOfDay);
        quoteOfDayLayout.setOnClickListener(this);

        downloadLayout = findViewById(R.id.llDownload);
        downloadLayout.setOnClickListener(this);

        rateUsLayout = findViewById(R.id.llRateUs);
        rateUsLayout.setOnClickListener(this);

        shareLayout = findViewById(R.id.llShare);
        shareLayout.setOnClickListener(this);

        privacyPolicyLayout = findViewById(R.id.llPrivacyPolicy);
        privacyPolicyLayout.setOnClickListener(this);

        // The initial home screen is recorded as current, so the home drawer item is ignored until
        // another screen is chosen.
        currentTag = "HomeFragment";
        currentTitle = getResources().getString(R.string.app_name);
        titleView.setText(currentTitle);
        currentFragment = new HomeFragment();

        Fragment f = new HomeFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // add rather than replace, because the container starts empty; later switches go through
        // showFragment, which replaces.
        ft.add(R.id.container, f, f.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows a progress dialog while loading. Which listener method runs decides the outcome:
     * onAdFailedToLoad dismisses the dialog and switches the fragment, onAdLoaded dismisses it and
     * calls interstitialAd.show, and onAdClosed switches the fragment.
     */
    public void showInterstitialAd() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Advertisement loading....");
        progressDialog.show();

        // final so the anonymous listener can call show on it once loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_Interstitial_Ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After the ad closes, the chosen fragment is shown; the progress dialog was
                // already dismissed in onAdLoaded.
                showFragment();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The progress dialog is dismissed in both the failure and the loaded callback.
                progressDialog.dismiss();
                showFragment();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                progressDialog.dismiss();
                interstitialAd.show();
            }
        });
    }

    /**
     * Shows the chosen screen directly, or behind an interstitial when online and more than 60
     * seconds have passed since the stored ads_time. Example on one day: stored 10:00:00 and now
     * 10:01:05 gives 65 s, so an ad loads and the stamp moves to 10:01:05; at 10:00:40 the 40 s
     * gap shows the fragment at once. A clock set back gives a negative gap, which also skips the
     * ad.
     */
    public void showFragmentWithAd() {
        if (ShareUtils.isNetworkConnected(this)) {
            try {
                Calendar cal = Calendar.getInstance();
                // The value written through PreferenceUtils.putString and read back through
                // PreferenceUtils.getString must keep this exact pattern. Any other format fails
                // to parse and falls into the catch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lastDisplay = sdf.format(cal.getTime());
                // An empty stamp means no ad has been tried yet, so the first switch while online
                // always starts one.
                if (PreferenceUtils.getString(this, "ads_time", "").equals("")) {
                    showInterstitialAd();
                    // The stamp is written when loading starts, not when an ad is shown, so a
                    // failed load still delays the next attempt.
                    PreferenceUtils.putString(this, "ads_time", lastDisplay);
                } else {
                    // Formatting and then parsing the current time drops milliseconds, so both
                    // compared dates have whole-second precision.
                    Date date1 = sdf.parse(lastDisplay);
                    Date date2 = sdf.parse(PreferenceUtils.getString(this, "ads_time", ""));
                    if (TimeUnit.MILLISECONDS.toSeconds(date1.getTime() - date2.getTime()) > 60) {
                        showInterstitialAd();
                        PreferenceUtils.putString(this, "ads_time", lastDisplay);
                    } else {
                        showFragment();
                    }
                }
            } catch (Exception e) {
                // Any parse or preference error falls back to switching without an ad, so
                // navigation still happens.
                showFragment();
            }
        } else {
            showFragment();
        }
    }

    @Override
    public void onClick(View view) {
        // The drawer is closed for every item, including rate, share and privacy, before acting on
        // the click.
        ShareUtils.playClickSound(MainActivity.this);
        //close current drawer when a drawer item is clicked
        drawerLayout.closeDrawer(Gravity.LEFT);

        // Each fragment branch returns early when its screen is already current, so a repeat click
        // runs no ad and no transaction; the ids are distinct, so at most one branch acts.
        if (view.getId() == R.id.llHome) {
            if (currentTag.equals("HomeFragment")) {
                return;
            }
            currentTag = "HomeFragment";
            currentTitle = getResources().getString(R.string.app_name);
            currentFragment = new HomeFragment();
            showFragmentWithAd();
        }

        if (view.getId() == R.id.llLiked) {
            if (currentTag.equals("LikeFragment")) {
                return;
            }
            currentTag = "LikeFragment";
            currentTitle = "Liked";
            currentFragment = new LikeFragment();
            showFragmentWithAd();
        }

        if (view.getId() == R.id.llQuoteOfDay) {
            if (currentTag.equals("DayQuoteFragment")) {
                return;
            }
            currentTag = "DayQuoteFragment";
            currentTitle = "Quote Of The Day";
            currentFragment = new QuoteOfDayFragment();
            showFragmentWithAd();
        }

        if (view.getId() == R.id.llDownload) {
            if (currentTag.equals("DownloadFragment")) {
                return;
            }
            currentTag = "DownloadFragment";
            currentTitle = "Download";
            currentFragment = new DownloadsFragment();
            showFragmentWithAd();
        }

        // Rate, share and privacy leave currentTag untouched, since they open other activities
        // rather than switching fragments.
        if (view.getId() == R.id.llRateUs) {
            openPlayStore();
        }

        if (view.getId() == R.id.llShare) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The shared text carries this app's own store page, built from the runtime package
            // name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
        if (view.getId() == R.id.llPrivacyPolicy) {
            startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
        }
    }

    /**
     * The market scheme needs a store app to handle it; without one, startActivity throws and a
     * toast is shown instead.
     */
    public final void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(gotoMarket);
        } catch (Exception e) {
            Toast.makeText(this, " Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        ShareUtils.playClickSound(MainActivity.this);
        // Order matters: an open drawer is closed first, any other screen goes back to home, and
        // only on home does the exit dialog appear.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            //close the drawer first if opened
            drawerLayout.closeDrawer(Gravity.LEFT);
        }else if (!currentTag.equals("HomeFragment")) {
            // Returning home follows the same ad spacing as a drawer click.
            currentTag = "HomeFragment";
            currentTitle = getResources().getString(R.string.app_name);
            currentFragment = new HomeFragment();
            showFragmentWithAd();
        } else {
            // Cancelable, so the back key dismisses the dialog without exiting.
            final Dialog dialog = new Dialog(MainActivity.this,
                    R.style.my_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dialog);

            RelativeLayout exit = dialog
                    .findViewById(R.id.rlExit);
            RelativeLayout rateUs = dialog
                    .findViewById(R.id.rlRateUs);

            exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only this button finishes the activity; onBackPressed never calls super, so
                    // the back key alone never leaves the home screen.
                    finish();
                }
            });

            rateUs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openPlayStore();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Applies currentTitle and currentFragment, replacing whatever fragment is in the container
     * and adding a back stack entry, which the back key here does not pop because onBackPressed
     * never calls super.
     */
    public void showFragment() {
        titleView.setText(currentTitle);
        Fragment f = currentFragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.container, f, f.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }
}
