/*
 * Settings screen that lists categories with their colors and lets the user recolor one through a
 * picker dialog. On view creation it attaches the presenter, wires the adapter and its click
 * stream, and asks for the list. A tap sends the category id to the presenter, which loads that
 * category and calls showDialog; confirming the dialog sends the new color back. onDestroyView
 * cancels the click subscription and detaches the presenter, so results stop reaching a destroyed
 * view.
 */
package com.bravorio.markotravel.ui.settings.rendering.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.util.RxUtil;
import com.bravorio.markotravel.view.colorpicker.ColorPickerView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class CategoriesColorFragment extends BaseFragment implements CategoriesColorMvpView {


    @Inject
    CategoriesColorPresenter mPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Inject
    CategoriesColorAdapter mAdapter;
    private Subscription mClicksSubscription;

    public static CategoriesColorFragment newInstance() {
        return new CategoriesColorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated touches the presenter and adapter fields.
        getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_8dp_padding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Attaching comes before loadColors so the loaded list has a view to be delivered to.
        mPresenter.attachView(this);
        setupAdapter();
        mPresenter.loadColors();
    }

    @Override
    public void onDestroyView() {
        RxUtil.unsubscribe(mClicksSubscription);
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showColors(List<Category> initColors) {
        mAdapter.setCategories(initColors);
        // Full refresh, because the adapter's setter does not notify.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(Category category) {
        // Cancels the category lookup that led here, so further emissions from it cannot open more
        // dialogs.
        mPresenter.unsubscribeGet();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the dialog supplies its own container.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_color, null);
        final ColorPickerView colorPickerView = dialogView.findViewById(R.id.color_picker);

        colorPickerView.setColor(category.getColor());
        // OK passes the picker's current color to the presenter; Cancel has no listener and simply
        // closes the dialog.
        final AlertDialog colorSelectorDialog = builder.setTitle(category.getLocalizedTitle())
                .setCancelable(true)
                .setView(dialogView)
                .setPositiveButton(R.string.action_ok,
                        (dialog, which)
                                -> mPresenter.updateCategory(category.getId(),
                                colorPickerView.getColor())
                )
                .setNegativeButton(R.string.cancel, null)
                .create();

        colorSelectorDialog.show();
    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Kept so onDestroyView can end it; otherwise the subject would keep calling into a
        // detached presenter.
        mClicksSubscription = mAdapter.getClicks()
                .subscribe(categoryId -> mPresenter.loadCategory(categoryId));
    }
}
