/*
 * Backs the country-list RecyclerView: each row shows a list's title, description and a radio
 * button that is checked when that list is active. A click emits the item's integer code through
 * getClicks, and ListsFragment reacts by calling setNotActive and setActive on the old and new
 * rows before notifying those two positions. The item list starts empty, so getItemCount is zero
 * until setItems runs.
 */
package com.bravorio.markotravel.ui.settings.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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

class ListsAdapter extends RecyclerView.Adapter<ListsAdapter.ListItemHolder> {

    /**
     * Codes clicked while nobody is subscribed are lost.
     */
    private PublishSubject<Integer> mClicksSubject;
    private List<ListItem> mItems;

    @Inject
    ListsAdapter() {
        this.mItems = new ArrayList<>();
        this.mClicksSubject = PublishSubject.create();
    }

    @Override
    public ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.country_lists_item, parent, false);
        return new ListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ListItemHolder viewHolder, int position) {
        ListItem item = mItems.get(position);
        viewHolder.bind(item);
        // Emits the code of the item captured at bind time, not the adapter position.
        viewHolder.itemView.setOnClickListener(v -> mClicksSubject.onNext(item.getCode()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    void setItems(List<ListItem> items) {
        // Keeps a reference to the caller's list and does not notify; callers follow with
        // notifyDataSetChanged, and the list must accept set for the active-flag updates.
        this.mItems = items;
    }

    Observable<Integer> getClicks() {
        return mClicksSubject.asObservable();
    }

    void setActive(int position) {
        ListItem item = mItems.get(position);
        // Copies code, title and description into a new item marked active and puts it at the same
        // index; the row only redraws once notifyItemChanged is called.
        ListItem newItem = new ListItem(item.getCode(), item.getTitle(), item.getDescription(), true);
        mItems.set(position, newItem);
    }

    void setNotActive(int position) {
        ListItem listItem = mItems.get(position);
        ListItem newItem = new ListItem(listItem.getCode(), listItem.getTitle(), listItem.getDescription(), false);
        mItems.set(position, newItem);
    }

    class ListItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.description)
        TextView mDescription;

        @BindView(R.id.active)
        RadioButton mActiveRadioButton;

        ListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ListItem listItem) {
            mTitle.setText(listItem.getTitle());
            mDescription.setText(listItem.getDescription());
            mActiveRadioButton.setChecked(listItem.isActive());
        }
    }
}
