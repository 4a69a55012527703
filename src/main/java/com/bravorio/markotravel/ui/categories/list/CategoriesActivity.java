/*
 * Gives HostActivity the categories title and a new CategoriesFragment as the first screen, which
 * HostActivity adds only on a fresh start.
 */
package com.bravorio.markotravel.ui.categories.list;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.base.HostActivity;

/**
 * Hosts the list of categories.
 */
public class CategoriesActivity extends HostActivity {

    @Override
    protected int titleId() {
        return R.string.categories;
    }

    @Override
    protected BaseFragment firstScreen() {
        return CategoriesFragment.newInstance();
    }
}
