/*
 * Feeds a RecyclerView with language rows, each showing a title and a radio button that is checked
 * when the item is selected. Row clicks are pushed into a PublishSubject as the item's code and
 * exposed through getClicks. Callers change the selection with setActive and setNotActive, which
 * replace items in place, and must then notify the adapter themselves.
 */
package com.bravorio.markotravel.ui.settings.language;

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

class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguageViewHolder> {

    /**
     * Only subscribers present at click time receive a code; clicks before anyone subscribes are
     * dropped.
     */
    private PublishSubject<String> mClicksSubject;
    private List<LanguageItem> mItems;

    @Inject
    LanguagesAdapter() {
        this.mItems = new ArrayList<>();
        this.mClicksSubject = PublishSubject.create();
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_language_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        LanguageItem item = mItems.get(position);
        viewHolder.bind(item);
        // The listener captures the item bound here, so a click emits that item's code, not the
        // row position.
        viewHolder.itemView.setOnClickListener(v -> mClicksSubject.onNext(item.getCode()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    void setLanguages(List<LanguageItem> languages) {
        // Stores the given list itself and does not notify; setActive and setNotActive later call
        // set on it, so it must be mutable.
        this.mItems = languages;
    }

    Observable<String> getClicks() {
        // Wrapped so subscribers cannot push values into the subject.
        return mClicksSubject.asObservable();
    }

    void setActive(int position) {
        LanguageItem languageItem = mItems.get(position);
        // Rebuilds the item with the same title and code but selected; a position outside the list
        // throws IndexOutOfBoundsException.
        LanguageItem newLanguageItem = new LanguageItem(languageItem.getTitle(), languageItem.getCode(), true);
        mItems.set(position, newLanguageItem);
    }

    void setNotActive(int position) {
        LanguageItem languageItem = mItems.get(position);
        LanguageItem newLanguageItem = new LanguageItem(languageItem.getTitle(), languageItem.getCode(), false);
        mItems.set(position, newLanguageItem);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        TextView mTitle;

        @BindView(R.id.radio_button)
        RadioButton mSelect;

        LanguageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(LanguageItem languageItem) {
            mTitle.setText(languageItem.getTitle());
            mSelect.setChecked(languageItem.isSelected());
        }
    }
}
