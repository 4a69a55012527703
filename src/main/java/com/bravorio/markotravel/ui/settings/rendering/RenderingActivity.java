/*
 * A thin host for the rendering settings: it only supplies the title resource and a new rendering
 * fragment as the first screen.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.base.HostActivity;
import com.bravorio.markotravel.ui.settings.OptionScreenShowable;

/**
 * Hosts the rendering options; the category colours open over them.
 */
public class RenderingActivity extends HostActivity implements OptionScreenShowable {

    @Override
    protected int titleId() {
        return R.string.rendering;
    }

    @Override
    protected BaseFragment firstScreen() {
        // Returns a fresh fragment on each call.
        return RenderingFragment.newInstance();
    }
}
