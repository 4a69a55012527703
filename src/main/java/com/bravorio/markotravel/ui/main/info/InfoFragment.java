/*
 * Shows the visited-lands list for whatever map state the host passes to render, and offers to
 * mark the user's current country as visited. render stores the state, has the presenter reload
 * the rows (they come back through showInfo), and on its first usable call builds a location
 * client. Once that client connects at world zoom, startGeoCoding sends the last known location to
 * FetchCountryIntentService, whose answer returns through CountryResultReceiver to
 * presenter.checkLandPresent, which may call showSnackbar. Taps on the list's headers are
 * intercepted here to switch the row type or fold a group. The host activity must implement
 * InfoFragmentEventsListener.
 */
package com.bravorio.markotravel.ui.main.info;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderDecoration;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bravorio.markotravel.FetchCountryIntentService;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandAllInfo;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.util.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class InfoFragment extends BaseFragment implements InfoFragmentMvpView,
        RecyclerView.OnItemTouchListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    /**
     * Position of the last ACTION_DOWN, compared with ACTION_UP in onInterceptTouchEvent to tell a
     * tap from a drag.
     */
    float xDown, yDown;

    @BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.lands_info_recyclerview) RecyclerView mInfoRecyclerView;
    @BindView(R.id.add_land_fab) FloatingActionButton mFab;
    @Inject InfoFragmentPresenter mPresenter;
    @Inject InfoAdapter mAdapter;
    /**
     * Becomes true when the add-to-visited snackbar is dismissed in any way, and then stops
     * onConnected from starting geocoding again for this fragment instance.
     */
    private boolean mSnackbarShown = false;
    private DoubleHeaderDecoration mDecoration;
    private InfoFragmentEventsListener mListener;
    /**
     * The Handler is made on the thread that constructs the fragment, so onReceiveResult runs on
     * that thread's looper.
     */
    private CountryResultReceiver mResultReceiver = new CountryResultReceiver(new Handler());
    /**
     * Last fix from the fused provider, read in startGeoCoding just before startIntentService
     * sends it.
     */
    private Location mLastLocation;
    /**
     * Null until render first runs while the fragment is added; until then onStart and onStop skip
     * connect and disconnect.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest state from render; alertNeedBuy reads it to decide whether to name a map to buy.
     */
    private MainUIState uiState;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated and render use mPresenter and
        // mAdapter.
        getAppComponent().inject(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before setupAdapter and the listeners below touch them.
        ButterKnife.bind(this, view);
        mPresenter.attachView(this);

        setupAdapter();

        // Scrolling down (dy > 0) hides the add button and scrolling up shows it; dy == 0 leaves
        // it unchanged.
        mInfoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy < 0 && !mFab.isShown())
                    mFab.show();
                else if(dy > 0 && mFab.isShown())
                    mFab.hide();
            }

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Clicked positions are moved to the main thread before the presenter starts the detail
        // screen for that position.
        mAdapter.getItemClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> mPresenter.onListItemClick(getActivity() , position));

        // A land that has its own map opens MainActivity on its title; any other land starts a
        // wiki search for its localized title.
        mAdapter.getPictureClicks().subscribe(landInfo -> {
            if(landInfo.isHasMap())
                startActivity(MainActivity.newIntent(getActivity(), landInfo.getLandTitle()));
            else
                IntentUtil.startWikiSearch(getActivity(), landInfo.getLandLocalizedTitle());
        });

        mFab.setOnClickListener(v -> mPresenter.onFabClick(getActivity()));
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails attach with a ClassCastException
            // that names the context.
            mListener = (InfoFragmentEventsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement EventsListener");
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Before the first render there is no client, so nothing connects here; render connects
        // the client itself.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * From API 23, without coarse location permission this only requests it, and
     * onRequestPermissionsResult calls back here once it is granted. With permission, or below API
     * 23, it reads the last location from the client and starts the lookup only when a fix exists
     * and a Geocoder backend is present.
     */
    private void startGeoCoding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if(mLastLocation != null && Geocoder.isPresent()){
                    startIntentService();
                }
            }
        } else {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if(mLastLocation != null && Geocoder.isPresent()){
                startIntentService();
            }
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override public void onDestroyView() {
        // Detaching before the views are torn down lets the presenter cancel its subscriptions
        // first.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cancels the pending country check and category update while paused; the list load stays
        // subscribed until detach.
        mPresenter.unsubscribeCheck();
        super.onPause();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array, does nothing, so no geocoding runs until the next
        // connection.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startGeoCoding();
        }
    }

    @Override public void onRequestDisallowInterceptTouchEvent( boolean disallowIntercept) {

    }

    @Override public void onConnected(@Nullable Bundle bundle) {
        // This runs on every connection while the world map is shown and the snackbar has not been
        // dismissed yet. render gives the presenter its state before it creates the client, so
        // isWorldZooming has a state to read here.
        if (!mSnackbarShown && mPresenter.isWorldZooming())
            startGeoCoding();
    }

    @Override public void onConnectionSuspended(int i) {

    }

    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void startIntentService() {
        Intent intent = new Intent(getActivity(), FetchCountryIntentService.class);
        // The receiver and the location go along as extras, the location wrapped in a one-element
        // parcelable list.
        intent.putExtra("ru.ionlabs.markotravel.RECEIVER", mResultReceiver);
        intent.putParcelableArrayListExtra("ru.ionlabs.markotravel.LOCATION_DATA_EXTRA", new ArrayList<>(Arrays.asList(mLastLocation)));
        // From API 26 the service is started with startForegroundService, below that with
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void invalidateMainView() {
        // Forwards to the host activity so the main view is redrawn after a category change.
        mListener.onInvalidateMainViewCalledFromInfo();
    }

    @Override
    public void alertNeedBuy() {
        String message = getResources().getString(R.string.buy_message);

        // A cancelable dialog with one buy button; cancelling it simply closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.buy,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), MapsActivity.class);
                        // With a country map shown, its title is sent as map_to_buy. At world
                        // zoom, or before any render, the activity opens without that extra.
                        if (uiState != null && uiState.getZoomLevel() == MapZoomLevel.COUNTRY) {
                            intent.putExtra("map_to_buy", ((MainUIState.CountryUIState) uiState).getCountry().getHeader().getTitle());
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // A tap on a sub-header toggles its items and a tap on a header switches the row type; a
    // finger that moved 30 or more on either axis since ACTION_DOWN is a drag and does neither.
    @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Example: down at (100, 200) and up at (120, 225) gives offsets 20 and 25, both under 30,
        // so it is a tap; an up at (100, 240) is 40 off on y and is ignored.
        if(e.getAction() == MotionEvent.ACTION_UP
                && Math.abs(e.getX() - xDown) < 30 && Math.abs(e.getY() - yDown) < 30) {
            float x = e.getX();
            float y = e.getY();

            if(mDecoration.findHeaderViewUnder(x, y) != null) {
                // Flips between the two types, 0 to 1 and 1 to 0, and stores the choice through
                // the presenter so that later showInfo calls use it.
                int type = (mAdapter.getType() + 1) % 2;
                mPresenter.setInfoRowType(type);

                mAdapter.setType(type);
                mAdapter.notifyDataSetChanged();
                // Cached header views are dropped so the decoration draws them again for the new
                // rows.
                mDecoration.clearDoubleHeaderCache();
            } else {
                View headerView = mDecoration.findSubHeaderViewUnder(x, y);
                if(headerView != null) {
                    // Sub-header views carry their LandAllInfo as a tag; one without a tag is
                    // ignored.
                    LandAllInfo info = (LandAllInfo) headerView.getTag();
                    if(info != null) {
                        mAdapter.switchHideItems(info);
                        mAdapter.notifyDataSetChanged();
                        mDecoration.clearDoubleHeaderCache();
                    }
                }
            }
        } else {
            // Only ACTION_DOWN records a start point; moves and the ups of drags pass through
            // untouched.
            if(e.getAction() == MotionEvent.ACTION_DOWN) {
                xDown = e.getX();
                yDown = e.getY();
            }
        }
        // Returning false never takes over the gesture, so item clicks still reach the adapter.
        return false;
    }


    @Override public void showInfo(List<LandAllInfo> locationsInfo, int type) {
        // Shows the add button again in case scrolling had hidden it.
        mFab.show();

        mAdapter.setLands(locationsInfo);
        mAdapter.setType(type);
        mAdapter.notifyDataSetChanged();
        // The header data changed, so the cached headers must be rebuilt.
        mDecoration.clearDoubleHeaderCache();
    }

    @Override public void showSnackbar(String message) {
        // The land title is put into the format string. The snackbar stays until the user acts or
        // dismisses it, and its yes action asks the presenter to change that land's category.
        message = String.format(getString(R.string.add_country_to_visited), message);
        Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.action_yes, v -> mPresenter.updateCurrentLandCategory())
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Any dismissal counts, including the one after pressing yes.
                        mSnackbarShown = true;
                    }
                })
                .show();
    }

    public boolean haveSomeCountries() {
        // False before injection and when the list is empty.
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }

    public String getInfoMessage() {
        // Built from the adapter's current rows and the presenter's stored zoom state.
        return mPresenter.getInfoMessage(getActivity(), mAdapter);
    }

    public interface InfoFragmentEventsListener {
        public void onInvalidateMainViewCalledFromInfo();
    }

    /**
     * Needs bound views. The decoration wraps the same adapter so its headers match the rows, and
     * this fragment is registered to see header taps.
     */
    private void setupAdapter() {
        // Starts at TYPE_PERCENT. showInfo later applies the stored row type.
        mAdapter.setType(InfoAdapter.TYPE_PERCENT);
        mDecoration = new DoubleHeaderDecoration(mAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mInfoRecyclerView.setLayoutManager(layoutManager);
        mInfoRecyclerView.setAdapter(mAdapter);
        mInfoRecyclerView.addItemDecoration(mDecoration);
        mInfoRecyclerView.addOnItemTouchListener(this);
    }

    /**
     * Needs injection already done. The grouping reaches the adapter before the presenter reloads
     * rows. The location client is built only once, and only while the fragment is added to an
     * activity; later renders reuse it.
     */
    public void render(MainUIState uiState) {
        this.uiState = uiState;
        mAdapter.setMapGrouping(uiState.getGrouping());
        mPresenter.onRender(uiState);

        if (mGoogleApiClient == null) {
            if (isAdded() && getActivity() != null) {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Receives the country lookup reply from FetchCountryIntentService.
     */
    class CountryResultReceiver extends ResultReceiver {
        CountryResultReceiver(Handler handler) {
            super(handler);
        }

        @Override protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 0 is handled. The first country name in the list goes to
            // checkLandPresent, and only while the view is attached; any exception it throws is
            // dropped.
            if(resultCode == 0){
                ArrayList<String> results = resultData.getStringArrayList("ru.ionlabs.markotravel.RESULT_DATA_KEY");
                if(results != null && !results.isEmpty() && mPresenter.isViewAttached()){
                    try {
                        mPresenter.checkLandPresent(results.get(0));
                    } catch (Exception ignored) { }
                }
            }
        }
    }
}
