/*
 * Shows one geographic object's details in a list and lets the user re-categorise it, open its
 * region or search its title. onCreate injects and binds the fields, attaches the presenter, and
 * passes it the ids and zoom level that newIntent put in the extras; the presenter answers with
 * showInfo. Adapter clicks go to the presenter or to a wiki search. A category click returns
 * through showCategoriesPopup, and the user's choice goes back to the presenter as a category
 * update.
 */
package com.bravorio.markotravel.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.categories.list.CategoriesActivity;
import com.bravorio.markotravel.ui.detail.adapter.DetailLandAdapter;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.util.IntentUtil;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Detail activity for one geographic object.
 * Shows all information about the selected object.
 */

public class DetailLandActivity extends BaseActivity implements DetailLandMvpView {

    /**
     * Keys shared by newIntent and onCreate, so writing and reading the extras stay in step.
     */
    private static final String EXTRA_LAND_ID = "land_id";
    private static final String EXTRA_REGION_ID = "region_id";
    private static final String EXTRA_AREA_ID = "area_id";
    private static final String EXTRA_ZOOM_LEVEL = "zoom_level";

    /**
     * Set only in showInfo; the popup's click handler sends it along with the chosen category.
     */
    private LandForDetail mLand;

    /**
     * Menu id of the popup's Edit entry, kept across popups and raised each time so it sits above
     * every category id shown.
     */
    private int mEditItemId;

    @Inject DetailLandAdapter mAdapter;
    @Inject DetailLandActivityPresenter mPresenter;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    public static Intent newIntent(Context context, int landId, int regionId, int areaId, MapZoomLevel zoomLevel){
        Intent intent = new Intent(context, DetailLandActivity.class);
        intent.putExtra(EXTRA_LAND_ID, landId);
        intent.putExtra(EXTRA_REGION_ID, regionId);
        intent.putExtra(EXTRA_AREA_ID, areaId);
        intent.putExtra(EXTRA_ZOOM_LEVEL, zoomLevel);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_detail);
        // Injection and binding must come before attachView and the subscriptions below, which use
        // the injected and bound fields.
        getAppComponent().inject(this);
        ButterKnife.bind(this);
        mPresenter.attachView(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Missing ids read as 0 and a missing zoom level as null, and all are passed on unchecked.
        int landId = getIntent().getIntExtra(EXTRA_LAND_ID, 0);
        int regionId = getIntent().getIntExtra(EXTRA_REGION_ID, 0);
        int areaId = getIntent().getIntExtra(EXTRA_AREA_ID, 0);
        MapZoomLevel zoomLevel = (MapZoomLevel) getIntent().getSerializableExtra(EXTRA_ZOOM_LEVEL);

        mPresenter.onCreate(landId,regionId, areaId, zoomLevel);

        mAdapter.getRegionsMapClicks()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(mPresenter::onShowMapClick);

        // The clicked view is carried through so the presenter can anchor the popup to it once the
        // categories load.
        mAdapter.getCategoryClicks()
                .subscribe(mPresenter::getCategories);

        mAdapter.geTitleClicks()
                .subscribe(title -> IntentUtil.startWikiSearch(DetailLandActivity.this, title));
    }

    /**
     * Detaching cancels the presenter's stored loads, so no result reaches a destroyed view.
     */
    @Override protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void showInfo(LandForDetail land) {
        // The adapter counts its rows from the land, so the land goes in before the adapter.
        mAdapter.setLand(land);
        // Runs on every showInfo, including reloads after a category change, so the list is
        // rebound to the new land.
        setupAdapter();
        mLand = land;

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(mLand.localizedTitle());
        }
    }

    @Override public void showCategoriesPopup(View view, List<Category> categories) {
        PopupMenu popup = new PopupMenu(DetailLandActivity.this, view);
        // Example: categories with ids 1, 3, 7 and orders 0, 1, 2 give mEditItemId 7 and maxOrder
        // 2, so Edit gets id 8 and order 3; a second popup with the same list starts from 8 and
        // gives Edit id 9.
        int maxOrder = 0;
        for (Category category : categories) {
            SpannableString s = new SpannableString(category.getLocalizedTitle());
            int color = category.getColor();
            s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
            popup.getMenu().add(0, category.getId(), category.getOrder(), s);
            mEditItemId = Math.max(mEditItemId, category.getId());
            maxOrder = Math.max(maxOrder, category.getOrder());
        }
        // "Edit" entry goes last, with an id above every category id
        popup.getMenu().add(0, ++mEditItemId, maxOrder + 1, getString(R.string.edit));
        popup.setOnMenuItemClickListener(menuItem -> {
            int idx = menuItem.getItemId();
            // Any id other than Edit is looked up in the list that was shown; an unmatched id does
            // nothing.
            if (idx == mEditItemId) {
                startActivity(new Intent(this, CategoriesActivity.class));
            } else {
                Category category = findCategoryById(categories, idx);
                if (category != null) {
                    mPresenter.updateLandCategory(mLand, category);
                }
            }
            return true;
        });
        popup.show();

        // Dropping the categories subscription once the popup is up stops further emissions from
        // opening more popups.
        mPresenter.unsubscribeGetCategories();
    }

    /**
     * Returns the first category with the given id, or null if none matches.
     */
    private Category findCategoryById(List<Category> categories, int id) {
        for (Category category : categories) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    @Override public void showRegionDetail(String regionName) {
        startActivity(MainActivity.newIntent(this, regionName));
    }


    /**
     * A fresh vertical LinearLayoutManager is set on each call, along with the adapter.
     */
    private void setupAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
}
