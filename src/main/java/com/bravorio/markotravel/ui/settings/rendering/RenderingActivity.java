package com.bravorio.markotravel.ui.settings.rendering;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.settings.OptionScreenShowable;

/**
 * Hosts the rendering options; the category colours open over them, and back pops them.
 */
public class RenderingActivity extends BaseActivity implements OptionScreenShowable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.rendering);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, RenderingFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void showScreen(BaseFragment screen) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, screen, RenderingFragment.DETAIL_OPTION_TAG)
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
