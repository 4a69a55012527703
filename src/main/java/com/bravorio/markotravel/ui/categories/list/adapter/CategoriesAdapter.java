/*
 * Backs the category list. It holds the categories, binds each one to a row, and reports taps and
 * finished drags through two Rx subjects that the fragment subscribes to. During a drag
 * ItemTouchHelper calls onCategoryMove for each step, which reorders the list in place. The holder
 * records the start position when the drag is picked up, and when it is let go it emits the start
 * and end positions as one move. mFromPos is shared by all holders and holds only the latest
 * drag's start.
 */
package com.bravorio.markotravel.ui.categories.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.domain.entity.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesHolder> implements
    CategoriesAdapterTouchHelper {
  @ApplicationContext @Inject Context mContext;
  /**
   * Starts empty so getItemCount is zero before the first load.
   */
  private List<Category> mCategories = new ArrayList<>();
  private OnStartDragListener mOnStartDragListener;
  private PublishSubject<Integer[]> mOnCategoryMove;
  private PublishSubject<Category> mOnCategoryClickSubject;
  /**
   * Written in onItemSelected and read back in onItemClear of the same drag.
   */
  private int mFromPos;

  @Inject
  public CategoriesAdapter() {
    mOnCategoryMove = PublishSubject.create();
    mOnCategoryClickSubject = PublishSubject.create();
  }

  @Override public CategoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.category_item, parent, false);
    return new CategoriesHolder(view);
  }

  @Override public void onBindViewHolder(CategoriesHolder holder, int position) {
    Category category = mCategories.get(position);
    holder.bindCategory(category);
    // Pressing the handle starts a drag at once, without waiting for a long press; returning false
    // leaves the touch event unconsumed.
    holder.mReorder.setOnTouchListener((v, event) -> {
      if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
        if (mOnStartDragListener != null) {
          mOnStartDragListener.onStartDrag(holder);
        }
      }
      return false;
    });

    // The category captured here is the one bound at this position, and a tap emits it to
    // getCategoryClicks subscribers.
    holder.itemView.setOnClickListener(v -> {
      mOnCategoryClickSubject.onNext(category);
    });
  }

  @Override public int getItemCount() {
    return mCategories.size();
  }

  /**
   * Moves one row by successive adjacent swaps, which shifts the rows in between by one. Example:
   * [A, B, C, D] from 1 to 3 swaps 1-2 then 2-3, giving [A, C, D, B]. Equal positions change
   * nothing.
   */
  @Override public void onCategoryMove(int fromPosition, int toPosition) {
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(mCategories, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(mCategories, i, i - 1);
      }
    }
    notifyItemMoved(fromPosition, toPosition);
  }

  public void setCategories(List<Category> categories) {
    // Stores the caller's list, not a copy, so drags reorder that same list.
    mCategories = categories;
  }

  public List<Category> getCategories() {
    return mCategories;
  }

  public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
    mOnStartDragListener = onStartDragListener;
  }

  public Observable<Integer[]> getCategoryMoves() {
    // asObservable hides the subject, so subscribers cannot push events into it.
    return mOnCategoryMove.asObservable();
  }

  public Observable<Category> getCategoryClicks() {
    return mOnCategoryClickSubject.asObservable();
  }

  class CategoriesHolder extends RecyclerView.ViewHolder implements CategoryHolderTouchHelper {
    ImageView mColorIcon;
    TextView mTitle;
    ImageView mReorder;

    CategoriesHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemSelected() {
      mFromPos = getAdapterPosition();
    }

    @Override
    public void onItemClear() {
      // Sends {start, end}; a drag dropped where it began sends two equal positions.
      Integer[] moveCoodinates = new Integer[2];
      moveCoodinates[0] = mFromPos;
      moveCoodinates[1] = getAdapterPosition();
      mOnCategoryMove.onNext(moveCoodinates);
    }

    void bindCategory(Category category) {
      String title = category.getLocalizedTitle();
      mTitle.setText(title);

      Drawable drawable = mColorIcon.getBackground();
      if (drawable instanceof GradientDrawable) {
        ((GradientDrawable) drawable).setColor(category.getColor());
      }
    }
  }
}
