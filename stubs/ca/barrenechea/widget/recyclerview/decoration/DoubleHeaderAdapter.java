/*
 * Stand-in for the header-decor library (not served by any registry): only the members that
 * this app calls, written from its callers.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows carry a header id and, within it, a sub-header id; each run of equal ids gets one header.
 */
public interface DoubleHeaderAdapter<H extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    long getSubHeaderId(int position);

    H onCreateHeaderHolder(ViewGroup parent);

    S onCreateSubHeaderHolder(ViewGroup parent);

    void onBindHeaderHolder(H holder, int position);

    void onBindSubHeaderHolder(S holder, int position);
}
