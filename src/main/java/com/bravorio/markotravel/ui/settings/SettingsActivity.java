/*
 * Supplies the host base class with a title resource and a first fragment, and adds a bus listener
 * for language changes. That listener is created in onCreate and ended in onDestroy, and on each
 * event it recreates the screen.
 */
package com.bravorio.markotravel.ui.settings;

import android.os.Bundle;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.LanguageChangeEvent;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.base.HostActivity;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Hosts the settings list; its rows open sub-screens here. A language change recreates the
 * screen in the new language.
 */
public class SettingsActivity extends HostActivity implements OptionScreenShowable {

    @Inject
    RxEventBus mEventBus;

    private Subscription mLanguageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so mEventBus is already set before any base-class setup
        // runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // recreate rebuilds the screen and its fragments, so the text reflects the new language.
        mLanguageSubscription = mEventBus.filteredObservable(LanguageChangeEvent.class)
                .subscribe(event -> recreate());
    }

    @Override
    protected void onDestroy() {
        // Ends the listener so that a later language event cannot reach this destroyed activity.
        RxUtil.unsubscribe(mLanguageSubscription);
        super.onDestroy();
    }

    @Override
    protected int titleId() {
        return R.string.settings;
    }

    @Override
    protected BaseFragment firstScreen() {
        // Builds a new settings fragment on each call.
        return SettingsFragment.newInstance();
    }
}
