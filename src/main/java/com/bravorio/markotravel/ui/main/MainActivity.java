/*
 * Runs the main screen, which holds a map fragment and an info fragment fed from one use case.
 * onCreate injects the presenter and bus, adds the fragments on first creation, subscribes to
 * render-option and language events, and finally attaches itself to the use case. The use case
 * then drives the screen through render, showProgress, hideProgress and close. The fragments call
 * back through the two invalidate methods, and menu choices are routed to the use case, the
 * presenter or other screens. Sharing goes out to the presenter, which calls back into
 * showShareItems; a tap in that dialog then goes to shareTo.
 */
package com.bravorio.markotravel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.event.LanguageChangeEvent;
import com.bravorio.markotravel.data.event.RenderOptionChange;
import com.bravorio.markotravel.domain.main.MainUI;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MainUseCase;
import com.bravorio.markotravel.domain.main.MapGrouping;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.main.info.InfoFragment;
import com.bravorio.markotravel.ui.main.map.MapFragment;
import com.bravorio.markotravel.ui.main.share.ShareAdapter;
import com.bravorio.markotravel.ui.main.share.ShareItem;
import com.bravorio.markotravel.ui.settings.SettingsActivity;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The world map, or one country's map when started with an area title, above the info list. The
 * main use case loads the state; this screen hands it to both fragments.
 */
public class MainActivity extends BaseActivity implements MainUI, MainActivityMvpView,
        MapFragment.MapFragmentEventsListener, InfoFragment.InfoFragmentEventsListener {

    /**
     * Intent extra key; newIntent writes it and getAreaTitleArg reads it.
     */
    private static final String EXTRA_AREA_TITLE = "area_title";

    @Inject
    MainActivityPresenter mPresenter;
    @Inject
    RxEventBus mEventBus;

    /**
     * Taken from DIAdapter at the end of onCreate rather than injected, and released through
     * onDetachView in onDestroy.
     */
    private MainUseCase mMainUseCase;
    private ProgressBar mProgressBar;
    /**
     * Kept so that onDestroy can end both bus subscriptions.
     */
    private Subscription mRenderOptionSubscription;
    private Subscription mLanguageSubscription;

    /**
     * A null area title opens the world.
     */
    public static Intent newIntent(Context context, String areaTitle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_AREA_TITLE, areaTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because mPresenter and mEventBus are used further down in
        // onCreate.
        getAppComponent().inject(this);
        setContentView(R.layout.activity_main);
        mProgressBar = findViewById(R.id.progressBar);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // Only a country screen, which has an area title, shows the up arrow; pressing it finishes
        // this screen.
        if (actionBar != null && getAreaTitleArg() != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On a restore the fragment manager re-creates both fragments itself, so adding them again
        // would put duplicates in the containers.
        if (savedInstanceState == null) {
            // commitNow, not commit, so that findFragmentById finds both fragments at once, before
            // any render call reaches them.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_container, new MapFragment())
                    .add(R.id.info_container, new InfoFragment())
                    .commitNow();
        }

        mPresenter.attachView(this);
        // Only map render-option changes make the use case rebuild its country list; other option
        // types are filtered out.
        mRenderOptionSubscription = mEventBus.filteredObservable(RenderOptionChange.class)
                .filter(change -> change.getType() == RenderOptionChange.TYPE_MAP)
                .subscribe(change -> mMainUseCase.onListOfCountriesChanged());
        // The use case reacts first, then recreate rebuilds the activity so its text follows the
        // new language.
        mLanguageSubscription = mEventBus.filteredObservable(LanguageChangeEvent.class)
                .subscribe(event -> {
                    mMainUseCase.onLanguageChanged();
                    recreate();
                });
        mMainUseCase = DIAdapter.INSTANCE.getMainUseCase();
        // From this point the use case may call render, showProgress or close on this screen.
        mMainUseCase.onAttachView(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs only when the screen comes back after being stopped, not on the first start.
        mMainUseCase.onRestartView();
    }

    @Override
    protected void onDestroy() {
        // Teardown roughly mirrors onCreate: the use case and presenter release this view, then
        // the bus subscriptions end.
        mMainUseCase.onDetachView();
        mPresenter.detachView();
        RxUtil.unsubscribe(mRenderOptionSubscription);
        RxUtil.unsubscribe(mLanguageSubscription);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is the up arrow, which is shown only on a country screen; it simply finishes back
        // to the caller.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_share) {
            share();
        } else if (id == R.id.action_group_by_region) {
            // The two grouping items differ only in the MapGrouping value they pass to the use
            // case.
            mMainUseCase.onGroupingSelected(MapGrouping.REGION);
        } else if (id == R.id.action_group_by_category) {
            mMainUseCase.onGroupingSelected(MapGrouping.CATEGORY);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // Unhandled items fall through to the superclass and its result is returned; each
            // handled item returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private MapFragment getMapFragment() {
        // Casts whatever fragment is in the container, and returns null before the fragments have
        // been added.
        return (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
    }

    private InfoFragment getInfoFragment() {
        return (InfoFragment) getSupportFragmentManager().findFragmentById(R.id.info_container);
    }

    private void share() {
        InfoFragment info = getInfoFragment();
        // The text is sent only when the info list has countries; a null text makes the presenter
        // share the picture alone.
        String text = info.haveSomeCountries() ? info.getInfoMessage() : null;
        // The presenter saves the map bitmap, then calls showShareItems with the apps that accept
        // it.
        mPresenter.share(this, getMapFragment().getViewBitmap(), text);
    }

    @Override
    public void showShareItems(List<ShareItem> shareItems) {
        // The dialog's content is a plain list built in code, with one row per share target.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ShareAdapter adapter = new ShareAdapter();
        adapter.setShareItems(shareItems);
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(list).show();
        // A tap closes the dialog and sends the prepared share to the package of the app that was
        // tapped.
        adapter.getItemClicks().subscribe(item -> {
            dialog.dismiss();
            mPresenter.shareTo(this, item);
        });
    }

    @Override
    public void render(MainUIState uiState) {
        FragmentManager fm = getSupportFragmentManager();
        // A render can arrive after the activity has been destroyed; the state is then dropped
        // instead of being pushed into fragments.
        if (fm.isDestroyed()) {
            return;
        }
        if (getSupportActionBar() != null) {
            // A country state shows that country's localized title; any other state shows the app
            // name.
            getSupportActionBar().setTitle(uiState instanceof MainUIState.CountryUIState
                    ? ((MainUIState.CountryUIState) uiState).getCountry().getHeader().getLocalizedTitle()
                    : getString(R.string.app_name));
        }
        // Both fragments get the same state object, the map first and then the info list.
        getMapFragment().render(uiState);
        getInfoFragment().render(uiState);
    }

    @Override
    public String getAreaTitleArg() {
        // Returns null for the world screen, because newIntent stores a null title.
        return getIntent().getStringExtra(EXTRA_AREA_TITLE);
    }

    @Override
    public void showProgress(String message) {
        // The message is ignored; only the progress bar's visibility changes.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onInvalidateMainViewCalledFromMap() {
        // Fragments ask for a fresh main view through these methods; each source has its own use
        // case entry.
        mMainUseCase.onInvalidateMainViewCalledFromMap();
    }

    @Override
    public void onInvalidateMainViewCalledFromInfo() {
        mMainUseCase.onInvalidateMainViewCalledFromInfo();
    }
}
