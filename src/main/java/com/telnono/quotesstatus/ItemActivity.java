/*
 * Lists the quotes of one category, read from the local database on every resume, in a vertical
 * list with a live text filter. The category id and display name arrive as intent extras; onResume
 * rebuilds the static quoteList and hands it to the adapter, and the same static list later backs
 * DisplayQuoteActivity. A floating button appears once the list is scrolled past the first rows
 * and scrolls back to the top, and a NetworkStateReceiver adds or clears an adaptive banner as
 * connectivity changes.
 */
package com.telnono.quotesstatus;

import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.db.QuoteDatabaseHelper;
import app.model.Quote;
import app.quotes.ui.QuotesAdapter;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

import java.util.ArrayList;

public class ItemActivity extends AppCompatActivity implements NetworkStateReceiver.ConnectivityListener {

    /**
     * Static so DisplayQuoteActivity can page through the same quotes; it is replaced with a new
     * list in both onCreate and onResume, so anything still holding the old reference keeps the
     * old rows.
     */
    public static ArrayList<Quote> quoteList;

    public QuotesAdapter adapter;
    public RecyclerView recyclerView;
    public TextView categoryNameView;
    public QuoteDatabaseHelper dbHelper;
    public FloatingActionButton fab;
    public NetworkStateReceiver networkReceiver;
    public RelativeLayout adContainer;
    public AdView adView;
    public LinearLayout searchLayout;
    public ImageView menuButton, searchButton;
    public EditText searchEditText;

    @Override
    public void onNetworkLost() {
        adContainer.removeAllViews();
    }

    @Override
    public void onNetworkAvailable() {
        adView = new AdView(ItemActivity.this);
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
        // Width in dp is pixel width over density, truncated toward zero; 720 px at density 2.0
        // gives 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ItemActivity.this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        fab = findViewById(R.id.fab);
        menuButton = findViewById(R.id.imgMenu);
        adContainer = findViewById(R.id.rladView);
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this); // Adding the listener
        networkReceiver.notifyState(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(ItemActivity.this);
                ItemActivity.this.finish();
            }
        });

        searchLayout = findViewById(R.id.ll_search);

        searchButton = findViewById(R.id.imgSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(ItemActivity.this);
                // Toggles the search bar between visible and gone; hiding it leaves the typed text
                // and the filtered list in place.
                if (searchLayout.getVisibility() == LinearLayout.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        searchEditText = findViewById(R.id.editSearch);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("editSearch","addTextChangedListener => " + s);
                // The filter runs on every keystroke over the full quoteList, never over the
                // previous result, so deleting characters widens the match again.
                if(s.equals("")){
                    adapter.setQuotes(quoteList);
                }else{
                    ArrayList<Quote> filteredList = new ArrayList<>();
                    for(int i = 0; i < quoteList.size(); i++) {
                        // Case-insensitive substring match: typing "LIFE" keeps a quote whose text
                        // is "Life goes on". An empty query keeps every quote, since any string
                        // contains the empty string.
                        if (quoteList.get(i).text.toLowerCase().contains((s.toString().toLowerCase()))) {
                            filteredList.add(quoteList.get(i));
                        }
                    }
                    // The filtered list is assigned to the adapter's field directly and the whole
                    // data set is reported as changed; quoteList itself stays unfiltered.
                    adapter.quotes = filteredList;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView = findViewById(R.id.rvItem);

        categoryNameView = findViewById(R.id.txtCategoryName);
        String category_name = getIntent().getStringExtra("cat_name");
        categoryNameView.setText(ShareUtils.capitalize(category_name));

        // Starts empty; the rows arrive in onResume, which runs after onCreate.
        quoteList = new ArrayList<Quote>();
        adapter = new QuotesAdapter(this, quoteList);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button appears once the first visible row is index 6 or higher, that is
                // after six rows have scrolled off; at index 5 or below it hides.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }//onScrolled
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.playClickSound(ItemActivity.this);
                // After the animated scroll reaches the top rows, the scroll listener hides the
                // button again.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up database changes made while another screen was in
        // front, and reassigns the static list DisplayQuoteActivity reads.
        quoteList = new ArrayList<Quote>();
        dbHelper = new QuoteDatabaseHelper(this);
        dbHelper.openDatabase();

        // A missing cat_id extra defaults to 0 and is queried like any other id; the id is turned
        // into a string for the selection argument.
        long catId = getIntent().getLongExtra("cat_id", 0);
        String[] columns = {"id", "cat_id", "quote_text", "fav"};
        Cursor cur = dbHelper.database.query("item", columns, "cat_id=?", new String[]{"" + catId}, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
        }

        if (cur.getCount() > 0) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                // Column indexes 0 to 3 follow the order of the columns array: id, cat_id,
                // quote_text, fav.
                quoteList.add(new Quote(cur.getLong(0), cur.getLong(1), cur.getString(2), cur.getString(3), 5, 0, true));
                cur.moveToNext();
            }
        }
        cur.close();

        // The fresh full list goes to the adapter, and search text still in the box is not
        // reapplied, so the whole category shows after a resume.
        adapter.setQuotes(quoteList);
        dbHelper.database.close();
    }
}
