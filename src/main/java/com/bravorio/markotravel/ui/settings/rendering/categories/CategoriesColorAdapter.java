/*
 * Shows categories as rows with a title and a color swatch, and turns row taps into a stream of
 * category ids. The fragment hands in the list through setCategories and then refreshes the view
 * itself; it listens to getClicks to react to taps.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.domain.entity.Category;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

class CategoriesColorAdapter extends RecyclerView.Adapter<CategoriesColorAdapter.CategoriesColorViewHolder> {

    /**
     * Starts empty, so getItemCount returns zero before any data arrives.
     */
    private List<Category> mCategories = new ArrayList<>();
    /**
     * A PublishSubject delivers ids only to subscribers present at the moment of the tap; a tap
     * with no subscriber is dropped.
     */
    private PublishSubject<Integer> mClicksSubject = PublishSubject.create();

    @Inject
    CategoriesColorAdapter() {
    }

    @Override
    public CategoriesColorViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rendering_with_icon_item, parent, false);
        return new CategoriesColorViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CategoriesColorViewHolder holder, int position) {
        final Category category = mCategories.get(position);
        holder.bind(category);
        // The listener captures the category bound at this position, so a rebound row replaces its
        // old listener and reports the new id.
        holder.itemView.setOnClickListener(view -> mClicksSubject.onNext(category.getId()));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    void setCategories(List<Category> categories) {
        // Keeps the caller's list reference and notifies nothing, so the caller must trigger the
        // refresh.
        mCategories = categories;
    }

    Observable<Integer> getClicks() {
        return mClicksSubject.asObservable();
    }

    class CategoriesColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.color_icon)
        ImageView mColorIcon;

        CategoriesColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Category category) {
            mTitle.setText(category.getLocalizedTitle());
            Drawable background = mColorIcon.getBackground();
            // Only a GradientDrawable background is recolored; any other background keeps its look
            // and just the title changes.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(category.getColor());
            }
        }

    }
}
