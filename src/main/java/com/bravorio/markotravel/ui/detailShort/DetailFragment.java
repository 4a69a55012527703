/*
 * Shows a short dialog summary of one land: its title, flag, category label and an info or map
 * icon. newInstance packs the land, region and area ids plus the zoom level into arguments, which
 * onCreate reads back. onViewCreated binds views, wires the clicks and attaches the presenter, and
 * onResume then asks it to load the land. The presenter calls back into showInfo,
 * showCategoriesPopup and notifyCategoryUpdated. An optional DetailFragmentEventsListener hears
 * about dismissal and category changes.
 */
package com.bravorio.markotravel.ui.detailShort;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BaseDialogFragment;
import com.bravorio.markotravel.ui.categories.list.CategoriesActivity;
import com.bravorio.markotravel.ui.detail.DetailLandActivity;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.util.IntentUtil;
import com.bravorio.markotravel.util.ResourceUtil;

import java.util.List;

import javax.inject.Inject;

public class DetailFragment extends BaseDialogFragment implements DetailFragmentMvpView {

  private static final String EXTRA_LAND_ID = "land_id";
  private static final String EXTRA_REGION_ID = "region_id";
  private static final String EXTRA_AREA_ID = "area_id";
  private static final String EXTRA_MAP_ZOOM_LEVEL = "zoom_level";

  @Inject DetailFragmentPresenter mPresenter;

  @BindView(R.id.flag) ImageView flag;
  @BindView(R.id.land_title) TextView landTitle;
  @BindView(R.id.type) TextView type;
  @BindView(R.id.category) TextView categoryTextView;
  @BindView(R.id.info_imageview) ImageView info;

  private int landId;
  private int regionId;
  private int areaId;
  private int mEditItemId;
  private MapZoomLevel mapZoomLevel;
  private LandForDetail mLand;
  private DetailFragmentEventsListener detailFragmentEventsListener;

  /**
   * Stores every value in the argument Bundle rather than in fields, so the values survive the
   * fragment being recreated; the zoom level goes in as a Serializable.
   */
  public static DetailFragment newInstance(int landId, int regionId, int areaId, MapZoomLevel mapZoomLevel) {
    DetailFragment detailFragment = new DetailFragment();
    Bundle bundle = new Bundle(4);
    bundle.putInt(EXTRA_LAND_ID, landId);
    bundle.putInt(EXTRA_REGION_ID, regionId);
    bundle.putInt(EXTRA_AREA_ID, areaId);
    bundle.putSerializable(EXTRA_MAP_ZOOM_LEVEL, mapZoomLevel);
    detailFragment.setArguments(bundle);
    return detailFragment;
  }

  public void setDetailFragmentEventsListener(DetailFragmentEventsListener detailFragmentEventsListener) {
    this.detailFragmentEventsListener = detailFragmentEventsListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getAppComponent().inject(this);

    // Assumes the fragment came from newInstance; without arguments, getArguments() returns null
    // and these reads fail.
    landId = getArguments().getInt(EXTRA_LAND_ID);
    regionId = getArguments().getInt(EXTRA_REGION_ID);
    areaId = getArguments().getInt(EXTRA_AREA_ID);
    mapZoomLevel = (MapZoomLevel) getArguments().getSerializable(EXTRA_MAP_ZOOM_LEVEL);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Must run before the layout is put into the dialog window, which is why it sits before the
    // inflate call.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    return inflater.inflate(R.layout.fragment_detail, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    // The method reference passes the clicked view to getCategories, which hands it back to
    // showCategoriesPopup.
    categoryTextView.setOnClickListener(mPresenter::getCategories);

    // Opens the full detail screen with the same ids and zoom level, then closes this short
    // dialog.
    landTitle.setOnClickListener(v -> {
      startActivity(DetailLandActivity.newIntent(getActivity(), landId, regionId, areaId, mapZoomLevel));
      dismiss();
    });

    // Attached only after binding, so presenter callbacks always find the bound views.
    mPresenter.attachView(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads on every resume, for example after returning from the categories editor; getLand
    // cancels any load still running first.
    mPresenter.getLand(landId, regionId, areaId, mapZoomLevel);
  }

  @Override
  public void onDestroy() {
    // Detaching cancels the land and categories subscriptions before the fragment goes away.
    mPresenter.detachView();
    super.onDestroy();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    if (detailFragmentEventsListener != null) {
      detailFragmentEventsListener.onDismiss();
    }
  }

  @Override
  public void showInfo(LandForDetail land) {

    // Kept for the popup click handler, which passes it to updateLandCategory; it stays null until
    // the first showInfo.
    mLand = land;

    landTitle.setText(land.localizedTitle());

    int flagResourceId = ResourceUtil.getFlagResourceId(flag.getContext(), land.code());

    flag.setImageResource(flagResourceId);

    categoryTextView.setText(land.categoryTitle());
    categoryTextView.setTextColor(land.categoryColor());

    // A result of 0 means there is no map image for this title. In that case the generic info icon
    // is shown, and a click starts a wiki search for the localized title instead of opening the
    // map.
    int mapDrawableId = ResourceUtil.getMapDrawableId(getActivity(), land.title());
    boolean hasMapDrawable;

    if (mapDrawableId == 0) {
      hasMapDrawable = false;
      mapDrawableId = R.drawable.ic_info;
    } else {
      hasMapDrawable = true;
    }

    info.setImageResource(mapDrawableId);
    info.setColorFilter(land.regionColor());

    // Copied into a variable that is never reassigned, so the lambda can capture it.
    boolean finalHasMapDrawable = hasMapDrawable;
    info.setOnClickListener(v -> {
      if (finalHasMapDrawable) {
        startActivity(MainActivity.newIntent(getActivity(), land.title()));
      } else {
        IntentUtil.startWikiSearch(getActivity(), land.localizedTitle());
      }
    });
  }

  @Override
  public void showCategoriesPopup(View v, List<Category> categories) {

    // The popup is anchored to the dialog's root view, and the clicked view only supplies the
    // context; if the view is already gone, nothing is shown.
    View rootView = getView();

    if (rootView == null) {
      return;
    }

    PopupMenu popupMenu = new PopupMenu(v.getContext(), rootView, Gravity.RIGHT);

    int maxOrder = 0;

    for (Category category : categories) {
      SpannableString span = new SpannableString(category.getLocalizedTitle());
      span.setSpan(new ForegroundColorSpan(category.getColor()), 0, span.length(), 0);

      popupMenu.getMenu().add(Menu.NONE, category.getId(), category.getOrder(), span);
      // mEditItemId is a field that is never reset, so it keeps growing across popups. For
      // example, with category ids 3 and 7, the first popup gives edit id 8 and a second popup
      // gives max(8, 7) + 1 = 9.
      mEditItemId = Math.max(mEditItemId, category.getId());
      maxOrder = Math.max(maxOrder, category.getOrder());
    }

    // the "edit" entry goes after all categories, with an id none of them uses
    mEditItemId += 1;
    // Category orders 0 and 2 put the edit entry at order 3. With an empty list, it gets order 1.
    maxOrder += 1;
    popupMenu.getMenu().add(Menu.NONE, mEditItemId, maxOrder, getString(R.string.edit));

    popupMenu.setOnMenuItemClickListener(item -> {

      int itemId = item.getItemId();

      if (itemId == mEditItemId) {
        startActivity(new Intent(getActivity(), CategoriesActivity.class));
      } else {
        Category cat = findCategoryById(categories, itemId);
        if (cat != null) {
          mPresenter.updateLandCategory(mLand, cat);
        }
      }

      return true;
    });

    popupMenu.show();
    // Cancels the categories stream once the popup is open, so later emissions do not open another
    // popup.
    mPresenter.unsubscribeGetCategories();
  }

  /**
   * Linear search that returns null when no id matches; the caller then ignores the click.
   */
  private Category findCategoryById(List<Category> categories, int categoryId) {
    for (Category category : categories) {
      if (category.getId() == categoryId) {
        return category;
      }
    }
    return null;
  }

  @Override
  public void showRegionDetail(String regionCode) {
    startActivity(MainActivity.newIntent(getActivity(), regionCode));
  }

  @Override
  public void notifyCategoryUpdated(Category category) {

    // Updates only the label, without reloading the land, then tells the listener.
    categoryTextView.setText(category.getLocalizedTitle());
    categoryTextView.setTextColor(category.getColor());

    if (detailFragmentEventsListener != null) {
      detailFragmentEventsListener.onCategoryUpdated();
    }
  }
}
