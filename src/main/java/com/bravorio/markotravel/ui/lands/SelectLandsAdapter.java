/*
 * Lists lands grouped by region under sticky headers and lets the user tick them as visited; ticks
 * are not applied here but emitted as LandForChange events through getCheckedChanges, while flag
 * and title taps emit (land id, region id) pairs through getCountryClicks. The owner feeds pending
 * edits back through putLandToAdd, putLandToRemove and their removal counterparts, and both row
 * and header binding read those maps to override each land's stored category. mLands holds every
 * land and mLandsFiltered the rows on screen, and RecyclerView positions index the filtered list.
 * Neither setLands nor switchRegionVisibility notifies the RecyclerView, so callers must do that
 * after changing data.
 */
package com.bravorio.markotravel.ui.lands;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandForChange;
import com.bravorio.markotravel.data.model.land.LandForSelect;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.util.PreviewUtil;
import com.bravorio.markotravel.util.ResourceUtil;
import com.bravorio.markotravel.util.RxUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

class SelectLandsAdapter extends RecyclerView.Adapter<SelectLandsAdapter.SelectLandsViewHolder>
        implements StickyHeaderAdapter<SelectLandsAdapter.SelectLandsHeaderHolder> {

    /**
     * Emits one LandForChange per checkbox click, carrying the new checked state; the click itself
     * does not touch the pending maps until the owner calls the put or remove methods.
     */
    private final PublishSubject<LandForChange> mOnCheckedChangeSubject = PublishSubject.create();
    private final PublishSubject<Pair<Integer, Integer>> mOnCountryClickSubject = PublishSubject.create();

    @ApplicationContext
    @Inject
    Context mContext;

    /**
     * Both categories must be set before any row or header is bound, since binding dereferences
     * them; a land counts as ticked when its category title differs from the not-visited title.
     */
    private Category
            mVisitedCategory,
            mNotVisitedCategory;

    /**
     * Pending edits keyed by land id. When one id is in both maps, mLandsToRemove wins, because
     * binding checks it after mLandsToAdd.
     */
    private SparseArray<LandForChange>
            mLandsToAdd = new SparseArray<>(),
            mLandsToRemove = new SparseArray<>();

    private List<LandForSelect>
            mLands = new ArrayList<>(),
            mLandsFiltered = new ArrayList<>();

    /**
     * Region ids the user collapsed; switchRegionVisibility toggles them, and row height and
     * header arrow state are read from this set.
     */
    private HashSet<Integer> hiddenRegions = new HashSet<>();

    private DataAdapter dataAdapter;

    @Inject
    SelectLandsAdapter(DataAdapter dataAdapter)
    {
        this.dataAdapter = dataAdapter;
    }

    @Override
    public SelectLandsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_item, parent, false);
        return new SelectLandsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectLandsViewHolder holder, int position) {
        holder.bindLand(mLandsFiltered.get(position));
    }

    @Override
    public int getItemCount() {
        return mLandsFiltered.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Lands of one region share a header id, so the sticky header decoration groups their rows
        // under one header; regionId 3 gives header id 2.
        return mLandsFiltered.get(position).regionId() - 1;
    }

    @Override
    public SelectLandsHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_header_item, parent, false);
        return new SelectLandsHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SelectLandsHeaderHolder holder, int position) {
        holder.bindHeader(mLandsFiltered.get(position));
    }

    public void setLands(List<LandForSelect> lands) {
        // The given list is stored as is, and the filtered list is rebuilt with every land,
        // including lands of regions still in hiddenRegions; bindLand then collapses those rows to
        // zero height.
        mLands = lands;
        mLandsFiltered = new ArrayList<>(mLands);
    }

    public void setVisitedCategory(Category visitedCategory) {
        mVisitedCategory = visitedCategory;
    }

    public void setNotVisitedCategory(Category notVisitedCategory) {
        mNotVisitedCategory = notVisitedCategory;
    }

    void putLandToAdd(LandForChange landForChange) {
        mLandsToAdd.put(landForChange.id(), landForChange);
    }

    void removeLandFromAdd(LandForChange landForChange) {
        mLandsToAdd.remove(landForChange.id());
    }

    void putLandToRemove(LandForChange landForChange) {
        mLandsToRemove.put(landForChange.id(), landForChange);
    }

    void removeLandFromRemove(LandForChange landForChange) {
        mLandsToRemove.remove(landForChange.id());
    }

    Observable<LandForChange> getCheckedChanges() {
        return mOnCheckedChangeSubject.asObservable();
    }

    Observable<Pair<Integer, Integer>> getCountryClicks() {
        return mOnCountryClickSubject.asObservable();
    }

    public void switchRegionVisibility(int regionId) {


        // Set.remove returns false when the region was not hidden, so one call hides a shown
        // region or shows a hidden one.
        if (!hiddenRegions.remove(regionId)) {
            hiddenRegions.add(regionId);

        }
        // Hidden regions that already have their one land in the filtered list.
        HashSet<Integer> countries = new HashSet<>();

        mLandsFiltered.clear();

        // A hidden region keeps only its first land, so its header is still shown
        for (LandForSelect land : mLands) {
            if (!hiddenRegions.contains(land.regionId())) {
                mLandsFiltered.add(land);
                continue;
            }

            // Example: hidden region 2 with lands A, B, C in that order keeps only A, and bindLand
            // gives A's row zero height, leaving just the header visible.
            if (!countries.contains(land.regionId())) {

                mLandsFiltered.add(land);
                countries.add(land.regionId());
            }
        }
    }

    /**
     * Row with title, category label, flag and checkbox; its listeners are set once in the
     * constructor and look up the adapter's current filtered list on each click.
     */
    class SelectLandsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout root;

        @BindView(R.id.textview_container)
        LinearLayout mContainer;

        @BindView(R.id.title_textview)
        TextView mTitleTextView;

        @BindView(R.id.category_textview)
        TextView mCategoryTextView;

        @BindView(R.id.flag_imageview)
        ImageView mFlagImageView;

        @BindView(R.id.select_checkbox)
        CheckBox mSelectCheckBox;

        /**
         * Parent-flag lookup started by the latest bindLand; it is unsubscribed before each
         * rebind.
         */
        private Subscription mParentFlagSubscription;

        SelectLandsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Each listener resolves the land at click time through getAdapterPosition, since the
            // holder is reused for other positions; NO_POSITION means the holder is not bound to
            // an item, so the click is dropped.
            mSelectCheckBox.setOnClickListener(checkBoxView -> {
                boolean isChecked = ((CheckBox) checkBoxView).isChecked();
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                LandForSelect land = mLandsFiltered.get(position);
                // onClick runs after the CheckBox has toggled itself, so isChecked is the new
                // state the user chose. A ticked land goes into the visited category.
                LandForChange landForChange = LandForChange.create(land.id(), land.localizedTitle(), mVisitedCategory.getId(), isChecked);

                mOnCheckedChangeSubject.onNext(landForChange);
            });

            // The flag and the text container emit the same (land id, region id) pair, so
            // subscribers cannot tell which one was tapped.
            mFlagImageView.setOnClickListener(flagImageView -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                LandForSelect land = mLandsFiltered.get(position);
                mOnCountryClickSubject.onNext(new Pair<>(land.id(), land.regionId()));
            });

            mContainer.setOnClickListener(containerView -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                LandForSelect country = mLandsFiltered.get(position);
                mOnCountryClickSubject.onNext(new Pair<>(country.id(), country.regionId()));
            });
        }

        void bindLand(LandForSelect land) {

            // Holders are recycled, so the height is set in both branches; without the
            // WRAP_CONTENT reset, a row that once showed a hidden region would stay zero-height
            // for a land of a visible region.
            if (hiddenRegions.contains(land.regionId()))
            {
                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.height = 0;
                root.setLayoutParams(params);
            }
            else {

                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                root.setLayoutParams(params);
            }

            mTitleTextView.setText(land.localizedTitle());
            int resId = ResourceUtil.getFlagResourceId(mContext, land.code());
            // When the land has no flag of its own (resId 0) and has a parent, the parent
            // territory is loaded on the io scheduler and its flag is applied on the main thread.
            // A lookup still running for the land this row showed before must not set its flag.
            RxUtil.unsubscribe(mParentFlagSubscription);
            if (resId == 0 && land.parentId() > 0) {
                mParentFlagSubscription = dataAdapter.getTerritoryById(land.parentId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(territory -> {
                            PreviewUtil.showFlagPreviewSafely(ResourceUtil.getFlagResourceId(mContext, territory.getCode()), mFlagImageView);
                        });
            } else {
                PreviewUtil.showFlagPreviewSafely(resId, mFlagImageView);
            }

            // State comes first from the stored category, then pending edits override it. Example:
            // a land stored as not visited but in mLandsToAdd ends checked, showing the visited
            // title set in the else branch; a visited land in mLandsToRemove ends unchecked, and
            // its category text is replaced with the not-visited title in the unchecked colour
            // branch.
            boolean isChecked = !land.categoryTitle().equals(mNotVisitedCategory.getLocalizedTitle());

            if (isChecked) {
                String category = land.categoryTitle();
                mCategoryTextView.setText(category);
            } else {
                mCategoryTextView.setText(mVisitedCategory.getLocalizedTitle());
            }

            if (mLandsToAdd.size() > 0 && mLandsToAdd.indexOfKey(land.id()) > -1) {
                isChecked = true;
            }

            if (mLandsToRemove.size() > 0 && mLandsToRemove.indexOfKey(land.id()) > -1) {
                isChecked = false;
            }

            mSelectCheckBox.setChecked(isChecked);

            if (isChecked) {
                mTitleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                mCategoryTextView.setTextColor(mVisitedCategory.getColor());

            } else {
                mTitleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.disabled_text_light_opaque));
                mCategoryTextView.setText(mNotVisitedCategory.getLocalizedTitle());
                mCategoryTextView.setTextColor(mNotVisitedCategory.getColor());
            }
        }
    }

    class SelectLandsHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_country_header_title)
        TextView mHeader;

        @BindView(R.id.selectedCount)
        TextView selectedCount;

        @BindView(R.id.arrow)
        ImageView arrow;

        SelectLandsHeaderHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bindHeader(LandForSelect land) {
            itemView.setTag(land);
            mHeader.setText(land.regionTitle());
            mHeader.setTextColor(land.regionColor());

            // The arrow is selected while its region is collapsed.
            arrow.setSelected(hiddenRegions.contains(land.regionId()));

            // Counts run over mLands, not the filtered list, so a collapsed region still shows its
            // full tally, and each land is judged as in bindLand, pending edits included. Example:
            // a region of 5 lands with 2 visited and 1 more in mLandsToAdd shows 3/5.
            int selected = 0;
            int total = 0;
            for (LandForSelect filterLand : mLands) {
                if (filterLand.regionId() == land.regionId()) {
                    total++;
                    boolean checked = filterLand.categoryTitle().equals(mNotVisitedCategory.getLocalizedTitle()) == false;

                    if (mLandsToAdd.size() > 0 && mLandsToAdd.indexOfKey(filterLand.id()) > -1) {
                        checked = true;
                    }

                    if (mLandsToRemove.size() > 0 && mLandsToRemove.indexOfKey(filterLand.id()) > -1) {
                        checked = false;
                    }

                    if (checked) {
                        selected++;
                    }
                }
            }

            selectedCount.setText(selected + "/" + total);
            selectedCount.setTextColor(land.regionColor());
            // The drawable is wrapped so DrawableCompat can apply the region colour as a tint.
            Drawable drawable=  DrawableCompat.wrap(arrow.getDrawable());
            DrawableCompat.setTint( drawable,  land.regionColor());
            arrow.setImageDrawable(drawable);
        }
    }
}
