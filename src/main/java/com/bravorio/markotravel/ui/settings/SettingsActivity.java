package com.bravorio.markotravel.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.LanguageChangeEvent;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Hosts the settings list; its rows open sub-screens here, and back pops them. A language change
 * recreates the screen in the new language.
 */
public class SettingsActivity extends BaseActivity implements OptionScreenShowable {

    @Inject
    RxEventBus mEventBus;

    private Subscription mLanguageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SettingsFragment.newInstance())
                    .commit();
        }
        mLanguageSubscription = mEventBus.filteredObservable(LanguageChangeEvent.class)
                .subscribe(event -> recreate());
    }

    @Override
    protected void onDestroy() {
        RxUtil.unsubscribe(mLanguageSubscription);
        super.onDestroy();
    }

    public void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings);
        }
    }

    @Override
    public void showScreen(BaseFragment screen) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, screen, "DetailOption")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
