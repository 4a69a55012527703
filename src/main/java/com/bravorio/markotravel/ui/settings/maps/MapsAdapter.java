/*
 * Feeds the maps RecyclerView. Position 0 is a fixed premium row for the "pro" product and each
 * later position shows the map at index position minus one, so the item count is always one more
 * than the map count. Rows read owned flags from the shared preferences and prices from
 * PricesHelper each time they are bound, so notifyDataSetChanged is how purchase and price changes
 * reach the screen. Clicks leave through two subjects: a title tap emits the map title on
 * getClicks, and a price tap emits a product id on getBuyClicks.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.local.PricesHelper;
import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.di.ApplicationContext;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

class MapsAdapter extends RecyclerView.Adapter<MapsAdapter.MapsViewHolder> {

    private final Context mContext;
    private List<Map> mMaps = new ArrayList<>();
    private final PreferencesProvider mPrefHelper;
    /**
     * Emits the map title when a map row's title is tapped; MapsFragment opens that map from it.
     */
    private PublishSubject<String> mClicksSubject = PublishSubject.create();
    /**
     * Emits product ids to buy: "pro" from the premium row, and the id derived from the title for
     * a map row.
     */
    private PublishSubject<String> mBuyClick = PublishSubject.create();

    @Inject
    MapsAdapter(@ApplicationContext Context context) {
        mContext = context;
        mPrefHelper = DIAdapter.INSTANCE.getPreferences();
    }

    @Override
    public MapsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maps_regions_item, parent, false);
        return new MapsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MapsViewHolder holder, int position) {
        // With maps [A, B], positions 0, 1 and 2 show the premium row, A and B.
        if (position == 0) {
            holder.mFlag.setImageResource(R.drawable.ic_world);
            holder.mMapTitle.setText(R.string.buy_premium);
            // Once premium-all is owned, the price is replaced by a gray bought label.
            if (mPrefHelper.isPremiumAll()) {
                holder.mMapPrice.setTextColor(Color.GRAY);
                holder.mMapPrice.setText(R.string.buyed);
            } else {
                holder.mMapPrice.setTextColor(Color.GREEN);
                holder.mMapPrice.setText(PricesHelper.getPrice(holder.mMapPrice.getContext(), "pro"));
            }
            holder.mMapTitle.setOnClickListener(v -> mBuyClick.onNext("pro"));
            holder.mMapPrice.setOnClickListener(v -> mBuyClick.onNext("pro"));

            // Holders are recycled, so the premium row resets what a map row may have changed:
            // price shown, map image hidden.
            holder.mMapPrice.setVisibility(View.VISIBLE);
            holder.mapImage.setVisibility(View.GONE);
        } else {
            // The index is shifted by one to skip the premium row.
            final Map map = mMaps.get(position - 1);
            holder.bindMap(map);
            // Listeners are set on every bind because a recycled holder still carries those of its
            // previous row.
            holder.mMapTitle.setOnClickListener(v -> mClicksSubject.onNext(map.title()));
            holder.mMapPrice.setOnClickListener(v -> mBuyClick.onNext(PricesHelper.fixProductName(map.title())));
            holder.mMapPrice.setText(PricesHelper.getPrice(holder.mMapPrice.getContext(), map.title()));
        }
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty maps list still shows the premium row.
        return mMaps.size() + 1;
    }

    /**
     * Keeps the given list itself; the caller has to call notifyDataSetChanged afterwards for rows
     * to change.
     */
    void setMaps(List<Map> maps) {
        mMaps = maps;
    }

    Observable<String> getClicks() {
        return mClicksSubject.asObservable();
    }

    Observable<String> getBuyClicks() {
        return mBuyClick.asObservable();
    }

    class MapsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flag)
        ImageView mFlag;
        @BindView(R.id.map_title)
        TextView mMapTitle;
        @BindView(R.id.map_price)
        TextView mMapPrice;
        @BindView(R.id.map_imageview)
        ImageView mapImage;

        MapsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMap(final Map map) {
            // The flag drawable is looked up from the map code.
            int id = ResourceUtil.getFlagResourceId(mContext, map.code());
            mFlag.setImageResource(id);
            mMapTitle.setText(map.localizedTitle());

            // An owned map hides its price and shows a green-tinted map image instead; an unowned
            // map shows its price.
            boolean isBuyed = mPrefHelper.isPremium(PricesHelper.fixProductName(map.title()));

            mMapPrice.setVisibility(isBuyed ? View.GONE : View.VISIBLE);
            mapImage.setVisibility(isBuyed ? View.VISIBLE : View.GONE);

            if (isBuyed) {
                int mapimage = ResourceUtil.getMapDrawableId(mContext, map.title());
                // A resource id of 0 is not a drawable, so ic_info is shown instead.
                if (mapimage == 0) {
                    mapimage = R.drawable.ic_info;
                }
                // The cast requires mapImage to sit inside a LinearLayout in the row layout.
                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) mapImage.getLayoutParams();
                parms.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                parms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mapImage.setLayoutParams(parms);
                mapImage.setAdjustViewBounds(false);
                mapImage.setImageResource(mapimage);
                mapImage.setColorFilter(Color.GREEN);
            }


        }

    }

}
