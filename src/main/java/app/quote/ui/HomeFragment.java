/*
 * Shows every category row as a two-column grid, with a search box that narrows the grid by name,
 * a button that scrolls back to the top, and a banner ad that follows connectivity. onCreateView
 * registers this fragment with a NetworkStateReceiver, reads all rows of the category table into
 * categories once, then closes the database, so later filtering works only on that in-memory list.
 * Filtering gives the adapter a new list and refreshes it, while categories itself always stays
 * the full list. The receiver's callbacks add or clear ad views in adContainer, and onDestroyView
 * unregisters the receiver.
 */
package app.quote.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.db.QuoteDatabaseHelper;
import app.model.Category;
import app.quotes.ui.CategoryAdapter;
import app.util.ShareUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements NetworkStateReceiver.ConnectivityListener {

    public View rootView;
    public CategoryAdapter adapter;
    public ArrayList<Category> categories;
    public GridLayoutManager layoutManager;
    public QuoteDatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public EditText searchEdit;
    public AdView adView;
    public RelativeLayout adContainer;
    public NetworkStateReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        adContainer = rootView.findViewById(R.id.rladView);
        // The fragment joins the listener list and gets the current state before the receiver is
        // registered for connectivity broadcasts; onDestroyView() unregisters it, so the two calls must stay
        // paired.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this);
        networkReceiver.notifyState(this);
        getActivity().registerReceiver(networkReceiver, new  IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The database is opened only for the category query below and is closed before
        // onCreateView returns.
        dbHelper = new QuoteDatabaseHelper(getActivity());
        dbHelper.openDatabase();

        searchEdit = rootView.findViewById(R.id.editSearch);
        Activity activity = getActivity();
        // When nothing has focus, a new unattached View is used so the keyboard-hiding call still
        // has a view to take a window token from.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text, including deletions, re-runs the filter against the
                // full category list.
                Log.e("editSearch", "addTextChangedListener => " + s);
               filterList(s);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView = rootView.findViewById(R.id.rvCategory);
        fab = rootView.findViewById(R.id.fab);

        // The grid has 2 columns, so one row of the grid holds two categories.
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows only once the first visible item is past position 8. For
                // example, position 9 shows it and position 8 hides it. An empty grid reports -1,
                // which also hides it.
                int pos= layoutManager.findFirstVisibleItemPosition();
                if(pos>8) {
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
                // Scrolls with animation back to the first category, which hides the button again
                // through the scroll listener.
                recyclerView.smoothScrollToPosition(0);
            }
        });


        String[] columns = {"id", "name", "image"};
        // With no selection, the query returns every row, and the columns come back in the order
        // id, name, image, which the loop below reads by index 0, 1 and 2.
        Cursor cursor = dbHelper.database.query("category", columns, null, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Log.e("HomeFragment", "cursor" + cursor.getCount());
        categories = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row becomes one Category, with all three columns passed to the constructor.
                categories.add(new Category(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The adapter starts with the same list instance as categories. filterList later replaces
        // adapter.categories instead of editing this list, so the full list survives every search.
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Nothing after this point reads the database; searching uses only the list already in
        // memory.
        dbHelper.database.close();

        return rootView;
    }

    /**
     * Matches the query against names in memory and gives the adapter the result. An empty query
     * kept by the else branch also returns every category, because every name contains the empty
     * string.
     */
    private void filterList(CharSequence text) {
        String query = text.toString();
        if (text.equals("")) {
            adapter.categories = categories;
            adapter.notifyDataSetChanged();
        } else {
            ArrayList<Category> categoryArrayList = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                // The match is a case-insensitive substring test. For example, the query "lo"
                // keeps both "Love" and "Hello".
                if (categories.get(i).name.toLowerCase().contains(query.toLowerCase())) {
                    categoryArrayList.add(categories.get(i));
                }
            }
            // A new list is assigned and categories is left unchanged, so clearing or widening the
            // query can bring entries back.
            adapter.categories = categoryArrayList;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registerReceiver call in onCreateView. Without it, the receiver would keep
        // notifying a fragment whose views are gone.
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNetworkLost() {

        // Clears every banner view that earlier onNetworkAvailable calls added.
        adContainer.removeAllViews();
    }

    /**
     * Each call builds a new AdView and adds it to the container; onNetworkLost removes all of
     * them.
     */
    @Override
    public void onNetworkAvailable() {

        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        // The container is made visible in case it was hidden, so the new banner can appear.
        adContainer.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidthPixels = outMetrics.widthPixels;
        // The ad width is in dp: pixels divided by density, then truncated. For example, 1080 px
        // at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        // Asks for an adaptive banner size that fits that width in the current orientation. The ad
        // height comes from this size.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
}
