/*
 * Subclasses supply only titleId and firstScreen. onCreate builds the layout and toolbar and adds
 * the first fragment, showScreen stacks further fragments over it, and both the back key and the
 * toolbar's up arrow unwind that stack before leaving the activity.
 */
package com.bravorio.markotravel.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.bravorio.markotravel.R;

/**
 * A screen under a toolbar with an up arrow, showing one fragment; sub-screens open over it and
 * back pops them first.
 */
public abstract class HostActivity extends BaseActivity {

    /** The toolbar's title. */
    protected abstract int titleId();

    /** The fragment shown first. */
    protected abstract BaseFragment firstScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, firstScreen())
                    .commit();
        }
    }

    public void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(titleId());
        }
    }

    /**
     * Replace plus addToBackStack lets a back press restore the previous fragment; each call adds
     * one entry.
     */
    public void showScreen(BaseFragment screen) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, screen, "DetailOption")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops one screen per press; once the stack is empty, the activity's default back handling
        // runs.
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
