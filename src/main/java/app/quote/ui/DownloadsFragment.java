/*
 * Lists the files in a folder named after the app on external storage as a vertical list, or shows
 * a no-data view when that folder is empty, missing or unreadable. A floating button appears once
 * the list is scrolled past its first items, and tapping it scrolls back to the top. The fragment
 * also listens for connectivity changes through a receiver that is registered on the host activity
 * in onCreateView and unregistered in onDestroyView. When the network is available it adds an
 * adaptive banner ad to the ad container, and when the network is lost it clears that container.
 */
package app.quote.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnono.quotes.status.motivational.positive.R;
import com.telnono.quotesstatus.utils.NetworkStateReceiver;

import app.quotes.ui.DownloadAdapter;
import app.util.ShareUtils;

import java.io.File;

public class DownloadsFragment extends Fragment implements NetworkStateReceiver.ConnectivityListener {

    public View rootView;
    public RecyclerView recyclerView;
    public RelativeLayout noDataView;
    public File[] files;
    public LinearLayoutManager layoutManager;
    public DownloadAdapter adapter;
    public FloatingActionButton fab;
    public AdView adView;
    public NetworkStateReceiver networkReceiver;
    public RelativeLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download, container, false);
        recyclerView = rootView.findViewById(R.id.rvDownload);
        fab = rootView.findViewById(R.id.fab);
        noDataView = rootView.findViewById(R.id.rlNoDataFound);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adContainer = rootView.findViewById(R.id.rladView);

        // Registered on the host activity and unregistered in onDestroyView(). The two must stay paired.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.listeners.add(this);
        networkReceiver.notifyState(this);
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Show the scroll-to-top button once the list has been scrolled down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first visible position must be 6 or more to show the button. When nothing is
                // visible, the layout manager returns RecyclerView.NO_POSITION, which is -1, so
                // the button stays hidden.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    fab.show();
                } else {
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

        String dir = (Environment.getExternalStorageDirectory().toString() + "/" + requireContext().getString(R.string.app_name));
        File file = new File(dir);

        // listFiles() returns null when the directory does not exist or cannot be read. The empty
        // array keeps the adapter and the length check below working in that case.
        files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // The adapter gets the array as it was read here, so files saved later appear only after
        // the view is created again.
        adapter = new DownloadAdapter(getActivity(), files);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Nothing is hidden in the layout by default, so each case sets all three views
        // explicitly.
        if(files.length > 0) {
            fab.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else{
            fab.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNetworkLost() {
        // Removing all views drops the banner that onNetworkAvailable added, but the adView field
        // still refers to it.
        adContainer.removeAllViews();
    }

    @Override
    public void onNetworkAvailable() {
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is in density-independent pixels, which the adaptive banner size takes as
        // input. For example, a screen 1080 pixels wide at density 3.0 gives 360.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }
}
