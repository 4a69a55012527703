/*
 * Shows a land's regions map image, chosen by the land's title through ResourceUtil and tinted
 * with the land's region color.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.util.ResourceUtil;

class RegionsMapViewHolder extends RecyclerView.ViewHolder implements BindableViewHolder {

    ImageView mRegionsImageView;

    private Context mContext;

    RegionsMapViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bind(LandForDetail land) {
        int mapId = ResourceUtil.getMapDrawableId(mContext, land.title());
        // When the lookup returns 0 the image view is left as it is, with no new image and no tint
        // applied.
        if (mapId != 0) {
            mRegionsImageView.setImageResource(mapId);
            mRegionsImageView.setColorFilter(land.regionColor());
        }
    }
}
