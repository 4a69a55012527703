/*
 * Settings screen that lists the country lists and lets the user pick the active one. Dependencies
 * are injected in onCreate, and onViewCreated binds the RecyclerView, attaches itself to the
 * presenter, wires the adapter's click stream and asks the presenter to load items. A click goes
 * to the presenter, which saves the choice and calls updateList back, and a RenderOptionChange of
 * TYPE_MAP carrying the clicked code is posted on the event bus.
 */
package com.bravorio.markotravel.ui.settings.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.RenderOptionChange;
import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class ListsFragment extends BaseFragment implements ListsFragmentMvpView {

    @Inject
    ListsFragmentPresenter mPresenter;

    @Inject
    ListsAdapter mAdapter;

    @Inject
    RxEventBus mEventBus;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Subscription mClicksSubscription;

    public static ListsFragment newInstance() {
        return new ListsFragment();
    }

    public ListsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // Context and view are set before loading because the presenter's mapping step reads the
        // context for string resources and delivers its result to the attached view.
        mPresenter.setContext(getActivity());
        mPresenter.attachView(this);

        setupAdapter();
        mPresenter.loadListItems();
    }

    @Override
    public void onDestroyView() {
        // Stops click delivery before detaching, so no click reaches a presenter that has no view.
        RxUtil.unsubscribe(mClicksSubscription);
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showListItems(List<ListItem> listItems) {
        mAdapter.setItems(listItems);
        // Needed because setItems only swaps the list and does not notify.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(int positionOld, int positionNew) {
        // Both arguments arrive as list codes and are converted to adapter indices here. If the
        // user taps the list that is already active, old and new are equal, and because setActive
        // runs last the row stays checked.
        positionOld = ListOfCountries.Companion.positionOf(positionOld);
        positionNew = ListOfCountries.Companion.positionOf(positionNew);

        mAdapter.setNotActive(positionOld);
        mAdapter.setActive(positionNew);
        mAdapter.notifyItemChanged(positionOld);
        mAdapter.notifyItemChanged(positionNew);
    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The emitted value is the clicked item's code, used both to update the selection and as
        // the event payload.
        mClicksSubscription = mAdapter.getClicks().subscribe(position -> {
            mPresenter.setActive(position);

            RenderOptionChange event = new RenderOptionChange(RenderOptionChange.TYPE_MAP, position);
            mEventBus.post(event);
        });
    }
}
