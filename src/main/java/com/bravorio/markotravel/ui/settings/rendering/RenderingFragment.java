/*
 * Shows the map rendering settings as a five-row list and edits them. When the view exists, the
 * fragment attaches the presenter and asks it to load preferences. The presenter answers through
 * showPreferences, which binds the adapter, fills the rows and subscribes to row clicks and
 * thickness changes. A click on a colour row asks the presenter for the stored colour, which comes
 * back through showDialog. Saving in that dialog writes through the presenter, updates the row and
 * posts a RenderOptionChange on the event bus. onDestroyView releases both subscriptions and
 * detaches the view.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.RenderOptionChange;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.settings.OptionScreenShowable;
import com.bravorio.markotravel.ui.settings.rendering.categories.CategoriesColorFragment;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;
import com.bravorio.markotravel.view.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class RenderingFragment extends BaseFragment implements RenderingFragmentMvpView {

  public static final String DETAIL_OPTION_TAG = "DetailOption";
  /**
   * These are filled by getAppComponent().inject(this) in onCreate, so they are null before
   * onCreate has run.
   */
  @Inject RenderingFragmentPresenter mPresenter;
  @Inject RenderingAdapter mAdapter;
  @Inject RxEventBus mEventBus;

  /**
   * ButterKnife binds this in onViewCreated; before that it is null.
   */
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  /**
   * Set from the host activity in onActivityCreated and used only to open the categories colour
   * screen from row 2.
   */
  private OptionScreenShowable mShower;
  /**
   * Holds the last colour dialog built by showDialog so that dismissDialog can close it.
   */
  private AlertDialog mDialog;
  /**
   * Both subscriptions are created in showPreferences and released in onDestroyView.
   */
  private Subscription mClicksSubscription;
  private Subscription mThicknessSubscription;

  public static RenderingFragment newInstance() {
    return new RenderingFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen here, before onViewCreated uses mPresenter and mAdapter.
    getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated without attaching it; the fragment framework adds the returned view to
    // the container.
    return inflater.inflate(R.layout.recycler_view_8dp_padding, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before loadPreferences, because showPreferences sets up mRecyclerView.
    ButterKnife.bind(this, view);

    mPresenter.attachView(this);
    // The presenter reaches the view through runSafelyIfAttached, so attachView has to run first
    // or the preferences are never shown.
    mPresenter.loadPreferences();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host activity must implement OptionScreenShowable, otherwise this cast throws
    // ClassCastException.
    setShowable((OptionScreenShowable) getActivity());
  }

  @Override public void onDestroyView() {
    // Releasing the subscriptions before detachView stops row events from reaching the presenter
    // after its view is gone.
    RxUtil.unsubscribe(mClicksSubscription);
    RxUtil.unsubscribe(mThicknessSubscription);
    mPresenter.detachView();
    super.onDestroyView();
  }

  @Override public void showPreferences(int landColor, int waterColor, int borderColor, int borderThickness) {
    setupAdapter();
    // The row order fixes the positions used by the click switch and by showDialog: 0 land, 1
    // water, 2 categories, 3 border colour, 4 border thickness.
    List<RenderingItem> items = new ArrayList<>();
    items.add(new RenderingItem(getString(R.string.color_land), landColor));
    items.add(new RenderingItem(getString(R.string.color_water), waterColor));
    // The categories row has no single stored value; it opens a separate screen instead.
    items.add(new RenderingItem(getString(R.string.colors_categories), 0));
    items.add(new RenderingItem(getString(R.string.color_border), borderColor));
    items.add(new RenderingItem(getString(R.string.thickness_border), borderThickness));
    mAdapter.setItems(items);
    mAdapter.notifyDataSetChanged();

    // Colour rows call a presenter getter that answers with showDialog. For example, tapping row 1
    // calls getWaterColor, which calls back showDialog(1, storedWater).
    mClicksSubscription = mAdapter.getItemClicks().subscribe(position -> {
      switch (position) {
        case 0:
          mPresenter.getLandColor();
          break;
        case 1:
          mPresenter.getWaterColor();
          break;
        case 2:
          // Category colours are edited on their own screen, opened through the host activity
          // rather than in a dialog.
          CategoriesColorFragment fragment = CategoriesColorFragment.newInstance();
          mShower.showScreen(fragment);
          break;
        case 3:
          mPresenter.getBorderColor();
          break;
        case 4:
          // thickness is handled through getThicknessChanges()
          break;
        default:
          // Any position outside the five rows fails immediately.
          throw new UnsupportedOperationException("Unknown position: " + position);
      }
    });

    // Each thickness change is saved at once and posted as TYPE_BORDER_THICKNESS. There is no
    // dialog for it.
    mThicknessSubscription = mAdapter.getThicknessChanges().subscribe(thickness -> {
      mPresenter.setBorderThickness(thickness);
      RenderOptionChange event = new RenderOptionChange(RenderOptionChange.TYPE_BORDER_THICKNESS, thickness);
      mEventBus.post(event);
    });
  }

  @Override public void showDialog(int type, int value) {
    // Builds a colour picker dialog. The type picks the title, and also the preference, list row
    // and event that the save button updates.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(R.layout.dialog_color, null);
    final ColorPickerView colorPicker = view.findViewById(R.id.color_picker);
    // The picker starts on the current stored colour, so Cancel leaves both the preference and the
    // row unchanged.
    colorPicker.setColor(value);

    int title;
    DialogInterface.OnClickListener clickListener;
    // type: 0 land, 1 water, 3 border (matches the list positions)
    switch (type) {
      case 0:
        title = R.string.color_land;
        clickListener = (dialog, which) -> {
          // The colour is read from the picker when Save is pressed, not when the dialog is built.
          int color = colorPicker.getColor();
          // setLandColor stores the colour and then calls dismissDialog on this view.
          mPresenter.setLandColor(color);
          RenderingItem item = new RenderingItem(getString(R.string.color_land), color);
          // A new RenderingItem replaces row 0, and only that row is redrawn.
          mAdapter.setItem(0, item);
          mAdapter.notifyItemChanged(0);
          // Listeners on the bus learn the new land colour without reloading the preferences.
          RenderOptionChange event = new RenderOptionChange(RenderOptionChange.TYPE_LAND_COLOR, color);
          mEventBus.post(event);
        };
        break;
      case 1:
        title = R.string.color_water;
        clickListener = (dialog, which) -> {
          int color = colorPicker.getColor();
          mPresenter.setWaterColor(color);
          RenderingItem item = new RenderingItem(getString(R.string.color_water), color);
          // Same steps as for land, applied to row 1 and TYPE_WATER_COLOR.
          mAdapter.setItem(1, item);
          mAdapter.notifyItemChanged(1);
          RenderOptionChange event = new RenderOptionChange(RenderOptionChange.TYPE_WATER_COLOR, color);
          mEventBus.post(event);
        };
        break;
      case 3:
        title = R.string.color_border;
        clickListener = (dialog, which) -> {
          int color = colorPicker.getColor();
          mPresenter.setBorderColor(color);
          RenderingItem item = new RenderingItem(getString(R.string.color_border), color);
          mAdapter.setItem(3, item);
          mAdapter.notifyItemChanged(3);
          // The list position is 3, but the event type is TYPE_BORDER_COLOR (2); 3 is
          // TYPE_BORDER_THICKNESS.
          RenderOptionChange event = new RenderOptionChange(RenderOptionChange.TYPE_BORDER_COLOR, color);
          mEventBus.post(event);
        };
        break;
      default:
        // Type 2 has no dialog, because that row opens the categories screen. Any type other than
        // 0, 1 or 3 fails here.
        throw new UnsupportedOperationException("Unknown type: " + type);
    }
    // The negative button has a null listener, so Cancel only closes the dialog.
    mDialog = builder.setTitle(title)
        .setCancelable(true)
        .setView(view)
        .setPositiveButton(R.string.save, clickListener)
        .setNegativeButton(R.string.cancel, null)
        .create();
    mDialog.show();
  }

  @Override public void dismissDialog() {
    // mDialog is set only by showDialog. The presenter's colour setters call this method right
    // after saving.
    mDialog.dismiss();
  }

  public void setShowable(OptionScreenShowable showable) {
    // Called from onActivityCreated with the host activity.
    mShower = showable;
  }

  private void setupAdapter() {
    // A new vertical LinearLayoutManager is created each time preferences are shown.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mAdapter);
  }
}
