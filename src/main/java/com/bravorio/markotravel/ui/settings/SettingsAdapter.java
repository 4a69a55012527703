/*
 * Shows settings rows, each with an icon, a title and optional info text, and reports taps as the
 * tapped row's position. Dagger builds it through the @Inject constructor. The owner then supplies
 * rows with setItems and subscribes to getItemClicks, where the position, not the item, tells
 * which row was chosen. Views are bound by ButterKnife in SettingsHolder and filled by bindItem.
 */
package com.bravorio.markotravel.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsHolder> {

    private List<SettingsItem> mItems = new ArrayList<>();
    private PublishSubject<Integer> mOnClickListenerSubject = PublishSubject.create();

    @Inject
    SettingsAdapter() {
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false);
        return new SettingsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        holder.bindItem(mItems.get(position));
        // The position is captured when the row is bound, so the index emitted is the one the row
        // held at that bind. SettingsFragment maps indexes 0 to 6 to actions by list order.
        holder.itemView.setOnClickListener(v -> mOnClickListenerSubject.onNext(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Stores the given list without notifying, so a notifyDataSetChanged call must follow, as
     * SettingsFragment does.
     */
    void setItems(List<SettingsItem> items) {
        mItems = items;
    }

    Observable<Integer> getItemClicks() {
        return mOnClickListenerSubject.asObservable();
    }

    class SettingsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.settings_icon)
        ImageView mIcon;
        @BindView(R.id.settings_title)
        TextView mTitle;
        @BindView(R.id.settings_info)
        TextView mInfo;

        SettingsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(SettingsItem item) {
            mIcon.setImageResource(item.getIconId());
            mTitle.setText(item.getTitle());
            if (item.getInfo() != null) {
                mInfo.setText(item.getInfo());
            } else {
                // A reused row keeps no info from the item it showed before.
                mInfo.setText(null);
            }
        }
    }
}
