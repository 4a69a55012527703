/*
 * Shows the categories in a vertical list. Rows can be dragged to reorder them or tapped to edit
 * them, and a menu action creates a new one. onCreate injects the presenter, adapter and bus.
 * onViewCreated then binds the views, attaches the presenter and wires the adapter before asking
 * for a load, so results arrive at a ready list. Finished drags go from the adapter to the
 * presenter as a from/to pair, taps and the menu open the edit dialog, and closing that dialog
 * loads the list again.
 */
package com.bravorio.markotravel.ui.categories.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditDialogFragment;
import com.bravorio.markotravel.ui.categories.edit.CategoryEditEventsListener;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesAdapter;
import com.bravorio.markotravel.ui.categories.list.adapter.CategoriesTouchHelperCallback;
import com.bravorio.markotravel.ui.categories.list.adapter.OnStartDragListener;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class CategoriesFragment extends BaseFragment implements CategoriesFragmentMvpView,
    OnStartDragListener {
  @Inject CategoriesFragmentPresenter mPresenter;
  @Inject CategoriesAdapter mAdapter;
  @Inject RxEventBus mEventBus;
  // Bound by ButterKnife in onViewCreated
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  private ItemTouchHelper mItemTouchHelper;
  private Subscription mMovesSubscription;
  private Subscription mClicksSubscription;

  public static CategoriesFragment newInstance() {
    return new CategoriesFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before onViewCreated reads mPresenter and mAdapter.
    getAppComponent().inject(this);
    // Without this, onCreateOptionsMenu is not called and the new-category action does not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_categories, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Attaching before the load gives the presenter a view to deliver categories to.
    mPresenter.attachView(this);
    setupAdapter();
    mPresenter.loadCategories();
  }

  @Override
  public void onDestroyView() {
    // Moves and clicks stop with the view; setupAdapter subscribes again for a new one.
    RxUtil.unsubscribe(mMovesSubscription);
    RxUtil.unsubscribe(mClicksSubscription);
    mPresenter.detachView();
    super.onDestroyView();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.categories, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.action_new_category) {
      return super.onOptionsItemSelected(item);
    }
    // The new-category action passes NEW_CATEGORY_ID; a row tap passes that category's own id.
    showDialog(CategoryEditDialogFragment.NEW_CATEGORY_ID);
    return true;
  }

  @Override
  public void showCategories(List<Category> categories) {
    // The adapter keeps this list itself, so later drags reorder this same list; every row is then
    // redrawn.
    mAdapter.setCategories(categories);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // Called by the adapter when a row's reorder handle is pressed; relies on mItemTouchHelper
    // having been set in setupAdapter.
    mItemTouchHelper.startDrag(viewHolder);
  }

  private void showDialog(int categoryId) {
    CategoryEditDialogFragment dialog = CategoryEditDialogFragment.newInstance(categoryId);
    // Reloading on dismiss shows any category added or changed in the dialog.
    dialog.setEventsListener(new CategoryEditEventsListener() {
      @Override
      public void onDismiss() {
        mPresenter.loadCategories();
      }
    });
    dialog.show(getActivity().getSupportFragmentManager(), "CategoryEditDialogFragment");
  }

  private void setupAdapter() {
    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(lm);
    mRecyclerView.setAdapter(mAdapter);
    // The callback drives drags and calls back into the adapter for each step of a move.
    CategoriesTouchHelperCallback touchCallback = new CategoriesTouchHelperCallback(mAdapter);
    mItemTouchHelper = new ItemTouchHelper(touchCallback);
    mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    mAdapter.setOnStartDragListener(this);

    // Each emission is one finished drag: index 0 is the row's position when the drag began and
    // index 1 is where it was dropped. By then the adapter's list is already in its new order, and
    // it is passed on as it is.
    mMovesSubscription = mAdapter.getCategoryMoves().subscribe(coordinates -> {
      int from = coordinates[0];
      int to = coordinates[1];
      mPresenter.changeCategoryOrder(from, to, mAdapter.getCategories());
    });

    // A tapped row opens the edit dialog for that category's own id.
    mClicksSubscription = mAdapter.getCategoryClicks().subscribe(category -> showDialog(category.getId()));
  }
}
