/*
 * Fills the land title row. bind looks up a flag drawable by the land's code through ResourceUtil
 * and shows it beside the localized title. The Context kept from construction is used for that
 * lookup, and ButterKnife sets the two view fields.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bravorio.markotravel.data.model.land.LandForDetail;
import com.bravorio.markotravel.util.ResourceUtil;

class LandViewHolder extends RecyclerView.ViewHolder implements BindableViewHolder {

    ImageView mFlagImageView;
    TextView mTitleTextView;

    private Context mContext;

    LandViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bind(LandForDetail land) {
        int flagImageId = ResourceUtil.getFlagResourceId(mContext, land.code());
        mFlagImageView.setImageResource(flagImageId);

        mTitleTextView.setText(land.localizedTitle());
    }
}
