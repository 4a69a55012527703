/*
 * Shows a list of ShareItem rows, each with an app title and an icon, and reports taps as a stream
 * of the tapped item. Rows are inflated from share_item, ShareHolder binds their views through
 * ButterKnife, and bindItem fills them. Each row's click listener feeds one PublishSubject, which
 * getItemClicks exposes as a plain Observable.
 */
package com.bravorio.markotravel.ui.main.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

    private List<ShareItem> mShareItems = new ArrayList<>();
    private PublishSubject<ShareItem> mOnItemClickSubject = PublishSubject.create();

    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
        return new ShareHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
        ShareItem item = mShareItems.get(position);
        holder.bindItem(item);
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // row always emits the item it currently shows. Subscribers see only the clicks made after
        // they subscribe.
        holder.itemView.setOnClickListener(v -> mOnItemClickSubject.onNext(item));
    }

    @Override
    public int getItemCount() {
        return mShareItems.size();
    }

    /**
     * Keeps the caller's list itself and does not notify the adapter, so the caller must trigger a
     * refresh after setting it.
     */
    public void setShareItems(List<ShareItem> shareItems) {
        mShareItems = shareItems;
    }

    public Observable<ShareItem> getItemClicks() {
        return mOnItemClickSubject.asObservable();
    }

    class ShareHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.app_title)
        TextView mAppTitle;
        @BindView(R.id.app_icon)
        ImageView mAppIcon;

        ShareHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(ShareItem item) {
            mAppTitle.setText(item.getAppTitle());
            mAppIcon.setImageDrawable(item.getAppIcon());
        }
    }
}
