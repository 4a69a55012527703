/*
 * Serves both the category row and the region row from one layout, which has a label text view and
 * a title text view.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.land.LandForDetail;

class TwoElementsViewHolder extends RecyclerView.ViewHolder implements BindableViewHolder {

    /**
     * The kind is fixed when the holder is made, and the adapter makes a separate holder for each
     * row kind, so a holder never changes kind when it is bound again.
     */
    static final int TYPE_CATEGORY = 0;
    static final int TYPE_REGION = 1;

    TextView mTypeTextView;
    TextView mTitleTextView;

    private Context mContext;
    private int mType;

    TwoElementsViewHolder(Context context, View itemView, int type) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mType = type;
    }

    @Override
    public void bind(LandForDetail land) {
        if (mType == TYPE_CATEGORY) {
            String category = land.categoryTitle();
            mTitleTextView.setText(category);
            mTitleTextView.setTextColor(land.categoryColor());

            mTypeTextView.setText(R.string.category);
        } else {
            mTitleTextView.setText(land.regionTitle());
            mTitleTextView.setTextColor(land.regionColor());

            mTypeTextView.setText(R.string.region);
        }
    }
}
