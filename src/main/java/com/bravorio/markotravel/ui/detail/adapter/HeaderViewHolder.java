/*
 * Holds a plain section header row: ButterKnife fills the title text view when the holder is made,
 * and bindTitle only sets its text.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView mTitleTextView;

    HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bindTitle(String title) {
        mTitleTextView.setText(title);
    }
}
