/*
 * Shows the lands of one area in a list with sticky region headers, lets the user check or uncheck
 * each land, and filters the list through a search box. The launching intent must carry the zoom
 * level, area id and title, as newIntent builds it, or onCreate finishes at once. The presenter
 * loads data on every resume and pushes it back through showLands. Checkbox events from the
 * adapter go through performCheckboxClick, which updates the adapter's pending add and remove sets
 * and asks the presenter to save the change. Taps on a sticky header are caught in
 * onInterceptTouchEvent and toggle that region's visibility.
 */
package com.bravorio.markotravel.ui.lands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.data.model.land.LandForSelect;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class SelectLandsActivity extends BaseActivity implements SelectLandsMvpView, RecyclerView.OnItemTouchListener {

  /**
   * newIntent writes these extra keys and onCreate reads them; changing a key on only one side
   * makes onCreate finish the activity.
   */
  private static final String EXTRA_AREA_ID = "area_id";
  private static final String EXTRA_AREA_LOCALIZED_TITLE = "localized_title";
  private static final String EXTRA_MAP_ZOOM_LEVEL = "zoom_level";

  @Inject
  SelectLandsActivityPresenter mPresenter;

  @Inject
  SelectLandsAdapter mAdapter;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  /**
   * Built in setupAdapter from the adapter. It finds header views under a touch, and its header
   * cache is cleared after each data change so that headers are rebuilt.
   */
  StickyHeaderDecoration decoration;

  public static Intent newIntent(Context context,
                                 MapZoomLevel zoomLevel,
                                 int areaId,
                                 String title) {
    Intent intent = new Intent(context, SelectLandsActivity.class);
    intent.putExtra(EXTRA_MAP_ZOOM_LEVEL, zoomLevel);
    intent.putExtra(EXTRA_AREA_ID, areaId);
    intent.putExtra(EXTRA_AREA_LOCALIZED_TITLE, title);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With any extra missing there is nothing to show. Returning before injection leaves
    // mPresenter null, which is why onDestroy checks it.
    if (getIntent() == null ||
        !getIntent().hasExtra(EXTRA_MAP_ZOOM_LEVEL) ||
        !getIntent().hasExtra(EXTRA_AREA_ID) ||
        !getIntent().hasExtra(EXTRA_AREA_LOCALIZED_TITLE)) {
      finish();
      return;
    }

    setContentView(R.layout.activity_select_lands);

    // Injection must come before attachView and setupAdapter, which use mPresenter and mAdapter;
    // binding fills mRecyclerView and mToolbar.
    getAppComponent().inject(this);
    ButterKnife.bind(this);

    mPresenter.attachView(this);

    MapZoomLevel zoomLevel = (MapZoomLevel) getIntent().getSerializableExtra(EXTRA_MAP_ZOOM_LEVEL);
    // The 0 default is not reached, because the check above already required this extra.
    int areaId = getIntent().getIntExtra(EXTRA_AREA_ID, 0);
    String areaLocalizedTitle = getIntent().getStringExtra(EXTRA_AREA_LOCALIZED_TITLE);

    setupAdapter();
    setupToolbar(areaLocalizedTitle);
    // This only stores the zoom level and area id; the first load happens in onResume, which runs
    // after onCreate.
    mPresenter.onCreate(zoomLevel, areaId);


    mAdapter.getCheckedChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::performCheckboxClick);

    // The zoomLevel and areaId read in onCreate are passed to the detail screen along with the two
    // values of the clicked pair.
    mAdapter.getCountryClicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(pair -> startActivity(DetailLandActivity
            .newIntent(SelectLandsActivity.this, pair.first, pair.second, areaId, zoomLevel)));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The lands reload on every resume, so changes made on the detail screen appear after
    // returning.
    mPresenter.onResume();
  }

  @Override
  protected void onDestroy() {
    if (mPresenter != null)
      mPresenter.detachView();
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.select_lands, menu);

    MenuItem searchItem = menu.findItem(R.id.action_search);

    SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

    EditText searchEditText = mSearchView.findViewById(R.id.search_src_text);
    searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.secondary_text_light));

    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Each keystroke starts a new filtered load, and the presenter cancels the one still
        // running.
        mPresenter.onQueryTextChange(newText);
        return true;
      }
    });

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    //noinspection SimplifiableIfStatement
    if (item.getItemId() == android.R.id.home) {
      gotoBack();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void setupAdapter() {
    decoration = new StickyHeaderDecoration(mAdapter);

    RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);

    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addItemDecoration(decoration);
    // The decoration draws headers rather than child views, so this listener is what lets taps on
    // them be noticed.
    mRecyclerView.addOnItemTouchListener(this);
  }

  /**
   * A checked land is moved into the adapter's add set and out of its remove set, and an unchecked
   * land the other way round. Only one of toAdd and toRemove is non-null; for example, checking
   * land X calls updateCategories(X, null).
   */
  private void performCheckboxClick(LandForChange changed) {
    if (changed.isChecked()) {
      mAdapter.putLandToAdd(changed);
      mAdapter.removeLandFromRemove(changed);
    } else {
      mAdapter.putLandToRemove(changed);
      mAdapter.removeLandFromAdd(changed);
    }

    LandForChange toAdd = changed.isChecked() ? changed : null;
    LandForChange toRemove = changed.isChecked() ? null : changed;
    mPresenter.updateCategories(toAdd, toRemove);

    mAdapter.notifyDataSetChanged();
    // Clearing the cache after notifyDataSetChanged makes the decoration rebuild header views from
    // the new data instead of reusing cached ones.
    decoration.clearHeaderCache();
  }

  @Override
  public void showLands(SparseArray<Object> result) {
    Object lands = result.get(0);
    Category visitedCategory = (Category) result.get(1);
    Category notVisitedCategory = (Category) result.get(2);

    if (lands instanceof List) {
      List landsList = (List) lands;
      mAdapter.setVisitedCategory(visitedCategory);
      mAdapter.setNotVisitedCategory(notVisitedCategory);
      mAdapter.setLands(landsList);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void gotoBack() {
    onBackPressed();
  }

  @Override
  public void setupToolbar(String title) {
    setSupportActionBar(mToolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(title);
    }
  }

  /**
   * Position of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
   */
  float xDown, yDown;

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    int action = e.getAction();
    // For example, a press at (100,50) and a release at (120,70) differ by 20 on each axis, which
    // is within 30, so the tap counts. A release at (140,50) differs by 40 on x and is ignored.
    if (action == MotionEvent.ACTION_UP) {
      float x = e.getX();
      float y = e.getY();
      View view = decoration.findHeaderViewUnder(x, y);
      if (view == null) {
        return false;
      }
      // Ignore the tap if the finger moved too far since ACTION_DOWN
      boolean differenceTooLowX = Math.abs(x - xDown) > 30;
      boolean differenceTooLowY = Math.abs(y - yDown) > 30;
      if (differenceTooLowX || differenceTooLowY) {
        return false;
      }

      // The header view's tag must be a LandForSelect; its regionId picks the region whose
      // visibility is switched.
      LandForSelect land = (LandForSelect) view.getTag();
      mAdapter.switchRegionVisibility(land.regionId());

      mAdapter.notifyDataSetChanged();
      decoration.clearHeaderCache();
    } else if (action == MotionEvent.ACTION_DOWN) {
      xDown = e.getX();
      yDown = e.getY();
    }

    // Returning false keeps scrolling and item clicks working in the RecyclerView, and it also
    // means onTouchEvent below is not called for this listener.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {

  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

}
