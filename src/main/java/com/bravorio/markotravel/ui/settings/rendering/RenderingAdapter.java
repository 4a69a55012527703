/*
 * Shows a list of rendering settings in which the row type depends only on position: the last item
 * gets a seek bar, and every earlier item gets a title with a colour swatch. User input leaves
 * through two subjects, tap positions and released thickness values, which the owner reads through
 * getItemClicks and getThicknessChanges. The owner fills or replaces items through setItems and
 * setItem, and has to notify the adapter itself, because neither method does.
 */
package com.bravorio.markotravel.ui.settings.rendering;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Rendering rows. The last row holds the border thickness on a seek bar; the others show their
 * colour (a value of 0 shows none) and report taps by position.
 */
public class RenderingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; which one a row gets is decided by its position, not by the item.
     */
    private static final int TYPE_COLOR = 0;
    private static final int TYPE_THICKNESS = 1;
    /**
     * Thickness is kept in tenths, so the bar runs from 0 to 5.0.
     */
    private static final int MAX_THICKNESS = 50;

    /**
     * Replaced wholesale by setItems, which keeps the caller's list as it is, so setItem later
     * writes into that same list.
     */
    private List<RenderingItem> mItems = new ArrayList<>();
    /**
     * Subjects pass values only to subscribers present at emission time; nothing is replayed to
     * later subscribers.
     */
    private final PublishSubject<Integer> mClicksSubject = PublishSubject.create();
    private final PublishSubject<Integer> mThicknessSubject = PublishSubject.create();

    @Inject
    RenderingAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 4 is the thickness row and positions 0 to 3 are colour rows; a
        // single item is shown as the thickness row alone.
        return position == mItems.size() - 1 ? TYPE_THICKNESS : TYPE_COLOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_THICKNESS) {
            return new ThicknessHolder(inflater.inflate(R.layout.rendering_thickness_item, parent, false));
        }
        return new ColorHolder(inflater.inflate(R.layout.rendering_with_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RenderingItem item = mItems.get(position);
        // The holder's class matches the type chosen in getItemViewType, so the casts below hold.
        if (holder instanceof ThicknessHolder) {
            ((ThicknessHolder) holder).bind(item);
        } else {
            ((ColorHolder) holder).bind(item);
            // Emits the bound position, which the owner maps back to an item; the thickness row
            // never emits taps.
            holder.itemView.setOnClickListener(v -> mClicksSubject.onNext(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    void setItems(List<RenderingItem> items) {
        // No change notification is sent, so the caller has to refresh the list afterwards.
        mItems = items;
    }

    void setItem(int position, RenderingItem item) {
        // Replaces the item in place, which requires the list given to setItems to be mutable.
        mItems.set(position, item);
    }

    Observable<Integer> getItemClicks() {
        return mClicksSubject.asObservable();
    }

    /**
     * Emits the thickness, in tenths, when the user lets go of the bar.
     */
    Observable<Integer> getThicknessChanges() {
        return mThicknessSubject.asObservable();
    }

    /**
     * Static because it needs nothing from the adapter; ThicknessHolder is an inner class so it
     * can reach mThicknessSubject.
     */
    static class ColorHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final ImageView mColorIcon;

        ColorHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mColorIcon = itemView.findViewById(R.id.color_icon);
        }

        void bind(RenderingItem item) {
            mTitle.setText(item.getTitle());
            // INVISIBLE keeps the icon's space, so the row layout does not shift; a value of 0 is
            // treated as no colour.
            mColorIcon.setVisibility(item.getValue() == 0 ? View.INVISIBLE : View.VISIBLE);
            // mutate() gives this view its own drawable state, so recolouring one row does not
            // change other drawables loaded from the same resource.
            if (mColorIcon.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) mColorIcon.getBackground().mutate()).setColor(item.getValue());
            }
        }
    }

    class ThicknessHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final SeekBar mSeekBar;

        ThicknessHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mSeekBar = itemView.findViewById(R.id.seek_bar);
            // With a maximum of 50 in tenths, a progress of 25 means a thickness of 2.5.
            mSeekBar.setMax(MAX_THICKNESS);
        }

        void bind(RenderingItem item) {
            mTitle.setText(item.getTitle());
            // Detaches the listener left from an earlier bind before the progress is restored from
            // the item.
            mSeekBar.setOnSeekBarChangeListener(null);
            mSeekBar.setProgress(item.getValue());
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only releasing the bar emits, so one drag produces one value rather than one
                    // per step.
                    mThicknessSubject.onNext(seekBar.getProgress());
                }
            });
        }
    }
}
