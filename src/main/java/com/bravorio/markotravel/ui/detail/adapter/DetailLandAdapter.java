/*
 * Shows one land's details as a short fixed list of RecyclerView rows: title, category, an "extra"
 * header, an optional regions map and a region. getItemViewType maps each position to a row kind.
 * onCreateViewHolder inflates the matching layout and wires its clicks, and onBindViewHolder fills
 * the row from the land in mLand. Clicks go into three subjects that callers read through the
 * get...Clicks methods. setLand must be called before the list is laid out, because the item count
 * and the view types both read mLand.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.di.ApplicationContext;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DetailLandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds used by getItemViewType and by both switches below; the values only need to differ
     * from each other.
     */
    private static final int LAND = 0;
    private static final int CATEGORY = 1;
    private static final int REGIONS_MAP = 2;
    private static final int REGION = 3;
    private static final int HEADER = 4;

    @Inject
    @ApplicationContext
    Context mContext;

    private LandForDetail mLand;

    /**
     * A PublishSubject passes each click only to the observers subscribed at that moment, so
     * clicks made before anyone subscribes are lost.
     */
    private PublishSubject<String> mOnTitleClickSubject = PublishSubject.create();
    private PublishSubject<View> mOnCategoryClickSubject = PublishSubject.create();
    private PublishSubject<String> mOnRegionsMapClickSubject = PublishSubject.create();

    @Inject
    public DetailLandAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (viewType) {
            case LAND:
                itemView = inflater.inflate(R.layout.land_detail_title_item, parent, false);
                viewHolder = new LandViewHolder(mContext, itemView);
                // The listener reads mLand when the row is tapped, not when the holder is made, so
                // it emits the title of whichever land is set at click time.
                viewHolder.itemView.setOnClickListener(v -> mOnTitleClickSubject.onNext(mLand.localizedTitle()));
                break;
            case CATEGORY:
                itemView = inflater.inflate(R.layout.land_detail_simple_2_item, parent, false);
                viewHolder = new TwoElementsViewHolder(this.mContext, itemView, TwoElementsViewHolder.TYPE_CATEGORY);
                // The title view is looked up once here and captured, so every category click from
                // this holder emits that same view object.
                View title = viewHolder.itemView.findViewById(R.id.title);
                viewHolder.itemView.setOnClickListener(v -> mOnCategoryClickSubject.onNext(title));
                break;
            case REGIONS_MAP:
                itemView = inflater.inflate(R.layout.land_detail_regions_map_item, parent, false);
                viewHolder = new RegionsMapViewHolder(mContext, itemView);
                viewHolder.itemView.setOnClickListener(v -> mOnRegionsMapClickSubject.onNext(mLand.title()));
                break;
            case REGION:
                itemView = inflater.inflate(R.layout.land_detail_simple_2_item, parent, false);
                viewHolder = new TwoElementsViewHolder(this.mContext, itemView, TwoElementsViewHolder.TYPE_REGION);
                break;
            case HEADER:
                itemView = inflater.inflate(R.layout.land_detail_header_item, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            default:
                itemView = inflater.inflate(R.layout.land_detail_header_item, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The four land rows all implement BindableViewHolder, so each is just handed mLand. How a
        // row fills itself depends on the holder that onCreateViewHolder made for its type.
        switch (holder.getItemViewType()) {
            case LAND:
                ((BindableViewHolder) holder).bind(mLand);
                break;
            case CATEGORY:
                ((BindableViewHolder) holder).bind(mLand);
                break;
            case REGIONS_MAP:
                ((BindableViewHolder) holder).bind(mLand);
                break;
            case REGION:
                ((BindableViewHolder) holder).bind(mLand);
                break;
            case HEADER:
                ((HeaderViewHolder) holder).bindTitle(mContext.getString(R.string.extra));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With a map the rows are land, category, header, map, region. Without one, position 3 is
        // already the region row and the list ends there.
        switch (position) {
            case 0:
                type = LAND;
                break;
            case 1:
                type = CATEGORY;
                break;
            case 2:
                type = HEADER;
                break;
            case 3:
                if (mLand.hasMap()) {
                    type = REGIONS_MAP;
                } else {
                    type = REGION;
                }
                break;
            default:
                type = REGION;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Five rows when the land has a map and four otherwise; this count must agree with the
        // position switch in getItemViewType.
        return mLand.hasMap() ? 5 : 4;
    }

    public void setLand(LandForDetail land) {
        mLand = land;
    }

    public Observable<String> geTitleClicks() {
        return mOnTitleClickSubject.asObservable();
    }

    public Observable<View> getCategoryClicks() {
        return mOnCategoryClickSubject.asObservable();
    }

    public Observable<String> getRegionsMapClicks() {
        return mOnRegionsMapClickSubject.asObservable();
    }
}
