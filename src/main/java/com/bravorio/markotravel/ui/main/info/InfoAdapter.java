/*
 * Shows lands in a RecyclerView under two header levels: an area header keyed by areaId and a
 * sub-header keyed by paramId, each showing a title and a marked-versus-all progress string.
 * setLands stores the full list plus a filtered copy, and every position-based callback reads the
 * filtered copy. grouping must be set through setMapGrouping before rows or sub-headers are bound.
 * switchHideItems toggles a group title in hideItems and rebuilds filtered so a collapsed group
 * keeps only its first land, and bindLand gives that row zero height. Row taps and info-image taps
 * are published through two subjects exposed as Observables.
 */
package com.bravorio.markotravel.ui.main.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DoubleHeaderAdapter;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.data.model.land.LandAllInfo;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.domain.main.MapGrouping;
import com.bravorio.markotravel.util.PreviewUtil;
import com.bravorio.markotravel.util.ResourceUtil;
import com.bravorio.markotravel.util.RxUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder>
                                                 implements DoubleHeaderAdapter<InfoAdapter.HeaderHolder, InfoAdapter.SubHeaderHolder> {
    /**
     * Emits the id of the land whose row was tapped; getItemClicks exposes it.
     */
    private PublishSubject<Integer> mOnItemClickSubject = PublishSubject.create();
    /**
     * Emits the PictureClick of the row whose info image was tapped; getPictureClicks exposes it.
     */
    private PublishSubject<PictureClick> mOnPictureClickSubject= PublishSubject.create();
    /**
     * Set after construction by the members injector, and used for the flag and map resource
     * lookups in bindLand.
     */
    @ApplicationContext @Inject
    Context mContext;
    private DataAdapter dataAdapter;
    /**
     * Full list as given to setLands; getRelations and getLandsString read it, and switchHideItems
     * rebuilds filtered from it.
     */
    private List<LandAllInfo> mLands = new ArrayList<>();
    /**
     * The list actually shown: positions from RecyclerView and from the header decoration all
     * index into it.
     */
    private List<LandAllInfo> filtered = new ArrayList<>();
    private int mType = TYPE_PERCENT;
    private MapGrouping grouping;
    /**
     * Titles of collapsed groups, which are region or category titles depending on grouping;
     * cleared when grouping changes because the keys then refer to the other kind of title.
     */
    private HashSet<String> hideItems = new HashSet<>();

    public static final int TYPE_PERCENT = 0;
    public static final int TYPE_FRACTION = 1;

    @Inject
    public InfoAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.info_country_item, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        LandAllInfo land = filtered.get(position);
        holder.bindLand(land);
        // The lambda captures this land, so a recycled holder gets a new listener for its current
        // land on each bind.
        holder.itemView.setOnClickListener(v -> mOnItemClickSubject.onNext(land.id()));
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions that return the same id are placed under one area header.
        return filtered.get(position).areaId();
    }

    @Override
    public long getSubHeaderId(int position) {
        return filtered.get(position).paramId();
    }

    @Override
    public HeaderHolder onCreateHeaderHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.info_country_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public SubHeaderHolder onCreateSubHeaderHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.info_country_subheader, parent, false);
        return new SubHeaderHolder(view);
    }

    @Override
    public void onBindHeaderHolder(HeaderHolder holder, int position) {
        LandAllInfo land = filtered.get(position);
        bindHeader(holder, land.areaTitle(), land.allCountInArea(), land.markedCountInArea());
    }

    @Override
    public void onBindSubHeaderHolder(SubHeaderHolder holder, int position) {
        LandAllInfo land = filtered.get(position);
        holder.mParamTitle.setTextColor(land.paramColor());
        holder.mParamPercent.setTextColor(land.paramColor());
        holder.itemView.setTag(land);
        // mutate gives this drawable its own state, so tinting one sub-header's arrow does not
        // recolor arrows in others that use the same resource.
        Drawable arrowDrawable = DrawableCompat.wrap(holder.arrow.getDrawable().mutate());
        DrawableCompat.setTint(arrowDrawable, land.paramColor());
        holder.arrow.setImageDrawable(arrowDrawable);
        String title;
        // The title depends on grouping; a null grouping makes this switch throw
        // NullPointerException.
        switch (grouping) {
            case REGION:
                title = land.regionTitle();
                break;
            case CATEGORY:
                title = land.categoryTitle();
                break;
            default:
                throw new UnsupportedOperationException("Unknown grouping: " + grouping);
        }
        // A selected arrow marks a group whose title is in hideItems, that is, a collapsed group.
        holder.arrow.setSelected(hideItems.contains(title));
        bindHeader(holder, title, land.allCountInMode(), land.markedCountInMode());
    }

    public void switchHideItems(LandAllInfo land) {
        String title;
        switch (grouping) {
            case REGION:
                title = land.regionTitle();
                break;
            case CATEGORY:
                title = land.categoryTitle();
                break;
            default:
                throw new UnsupportedOperationException("Unknown grouping: " + grouping);
        }
        // Toggle: remove returns false when the title was absent, and in that case it is added.
        if (!hideItems.remove(title)) {
            hideItems.add(title);
        }
        // set records hidden groups already represented, so only the first land of each hidden
        // group stays in filtered; for example lands A1, A2, B1 with A hidden give A1, B1.
        final HashSet<String> set = new HashSet<>();
        filtered.clear();
        for (LandAllInfo l : mLands) {
            String key;
            // Unlike the switches above, any grouping other than REGION is treated as category
            // here.
            if (grouping == MapGrouping.REGION) {
                key = l.regionTitle();
            } else {
                key = l.categoryTitle();
            }
            if (!hideItems.contains(key)) {
                filtered.add(l);
            } else {
                if (!set.contains(key)) {
                    filtered.add(l);
                    set.add(key);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    public void setLands(List<LandAllInfo> lands) {
        // The given list itself is kept, while filtered gets a fresh copy, so clearing filtered in
        // switchHideItems leaves mLands intact.
        mLands = lands;
        filtered = new ArrayList<>(mLands);
    }

    public void setType(int type) {
        // Any int is accepted, but bindHeader throws for values other than TYPE_PERCENT and
        // TYPE_FRACTION.
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setMapGrouping(MapGrouping grouping) {
        this.grouping = grouping;
        hideItems.clear();
    }

    Observable<Integer> getItemClicks() {
        return mOnItemClickSubject.asObservable();
    }

    Observable<PictureClick> getPictureClicks() {
        return mOnPictureClickSubject.asObservable();
    }

    String getRelations() {
        // Uses the area counts of the first land in the full list, so an empty list throws; for
        // example 3 marked of 8 gives "37.5% (3/8)".
        LandAllInfo header = mLands.get(0);
        float percent = header.markedCountInArea() / (float)header.allCountInArea() * 100;
        return String.format(Locale.US, "%.1f%% (%d/%d)", percent, header.markedCountInArea(), header.allCountInArea());
    }

    String getLandsString() {
        // Joins localized titles with ", "; a single land yields just its own title, and an empty
        // list throws on get(0).
        StringBuilder sb = new StringBuilder(mLands.get(0).localizedTitle());
        for (LandAllInfo info : mLands.subList(1, mLands.size())) {
            sb.append(", ").append(info.localizedTitle());
        }
        return sb.toString();
    }

    private void bindHeader(BindableViewHolder holder, String title, int allCount, int markedCount) {
        String percent;
        switch (mType) {
            case TYPE_PERCENT:
                // Float division avoids integer truncation, so 1 of 3 gives "33.3%"; an allCount
                // of 0 yields NaN or Infinity instead of throwing.
                float progress = markedCount / (float)allCount * 100;
                percent = String.format(Locale.US, "%.1f%%", progress);
                break;
            case TYPE_FRACTION:
                // Fraction mode shows the raw counts, for example "3/8".
                percent = markedCount + "/" + allCount;
                break;
            default:
                throw new UnsupportedOperationException("Unknown type: " + mType);
        }
        holder.bindHolder(title, percent);
    }

    /**
     * Lets bindHeader fill both header kinds with a title and a progress string.
     */
    private interface BindableViewHolder {
        void bindHolder(String title, String percent);
    }

    /**
     * Row holder; as an inner class it reads the adapter's grouping, hideItems, mContext,
     * dataAdapter and subjects.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title_textview)
        TextView mTitleTextView;
        @BindView(R.id.additional_textview)
        TextView mAdditional;
        @BindView(R.id.flag_imageview)
        ImageView mFlagImageView;
        @BindView(R.id.info_imageview)
        ImageView mInfoImageView;
        /**
         * Replaced on each bindLand, so a tap on the info image sends the values of the land the
         * row currently shows.
         */
        private PictureClick mPictureClick;
        private Subscription mParentFlagSubscription;

        InfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder listens only to the info image; row taps are wired in onBindViewHolder.
            mInfoImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mOnPictureClickSubject.onNext(mPictureClick);
        }

        void bindLand(LandAllInfo land) {
            mTitleTextView.setText(land.localizedTitle());
            String additional;
            switch (grouping) {
                case REGION:
                    additional = land.categoryTitle();
                    mAdditional.setText(additional);
                    break;
                case CATEGORY:
                    additional = land.regionTitle();
                    mAdditional.setText(additional);
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown grouping: " + grouping);
            }
            // This is the group key, the same title that switchHideItems stores in hideItems.
            String name = grouping == MapGrouping.REGION ? land.regionTitle() : land.categoryTitle();
            if (hideItems.contains(name)) {
                // A row in a collapsed group gets zero height instead of being removed; the
                // WRAP_CONTENT branch restores a recycled row that was collapsed before.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = 0;
                itemView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(params);
            }
            mAdditional.setTextColor(land.additionalColor());
            // flag resource
            int drawableFlagId = ResourceUtil.getFlagResourceId(mContext, land.code());
            // With no flag resource for the land's own code and a parent present, the parent
            // territory's flag is used. It is looked up on the io scheduler and applied on the
            // main thread.
            // A lookup still running for the land this row showed before must not set its flag.
            RxUtil.unsubscribe(mParentFlagSubscription);
            if (drawableFlagId == 0 && land.parentId() > 0) {
                mParentFlagSubscription = dataAdapter.getTerritoryById(land.parentId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(territory -> {
                            int id = ResourceUtil.getFlagResourceId(mContext, territory.getCode());
                            setDrawableToFlag(id);
                        });
            } else {
                setDrawableToFlag(drawableFlagId);
            }
            // map resource
            int drawableMapId = ResourceUtil.getMapDrawableId(mContext, land.title());
            // A zero id means no map drawable exists for this title, so the info icon is shown and
            // hasMap false is passed on with the picture click.
            boolean hasMap = true;
            if (drawableMapId == 0) {
                hasMap = false;
                drawableMapId = R.drawable.ic_info;
            }
            mPictureClick = new PictureClick(hasMap, land.title(), land.localizedTitle());
            // Size and view bounds are reset on each bind so a recycled view starts from
            // wrap-content; the cast requires the image's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInfoImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mInfoImageView.setLayoutParams(layoutParams);
            mInfoImageView.setAdjustViewBounds(false);
            mInfoImageView.setImageResource(drawableMapId);
            mInfoImageView.setColorFilter(land.paramColor());
        }

        private void setDrawableToFlag(int drawableFlagId) {
            PreviewUtil.showFlagPreviewSafely(drawableFlagId, mFlagImageView);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements BindableViewHolder {
        @BindView(R.id.area_title)
        TextView mAreaTitle;
        @BindView(R.id.area_percent)
        TextView mAreaPercent;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindHolder(String title, String percent) {
            mAreaTitle.setText(title);
            mAreaPercent.setText(percent);
        }
    }

    class SubHeaderHolder extends RecyclerView.ViewHolder implements BindableViewHolder {
        @BindView(R.id.param_title)
        TextView mParamTitle;
        @BindView(R.id.param_percent)
        TextView mParamPercent;
        @BindView(R.id.arrow)
        ImageView arrow;

        SubHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindHolder(String title, String percent) {
            mParamTitle.setText(title);
            mParamPercent.setText(percent);
        }
    }

    /**
     * Values published when the info image is tapped: whether a map drawable exists, plus the
     * land's raw and localized titles.
     */
    class PictureClick {
        private boolean mHasMap;
        private String mLandTitle;
        private String mLandLocalizedTitle;

       PictureClick(boolean isHasMap, String landTitle, String landLocalizedTitle) {
           this.mHasMap = isHasMap;
           this.mLandTitle = landTitle;
           this.mLandLocalizedTitle = landLocalizedTitle;
        }

        boolean isHasMap() {
            return mHasMap;
        }

        String getLandTitle() {
            return mLandTitle;
        }

        String getLandLocalizedTitle() {
            return mLandLocalizedTitle;
        }
    }
}
