/*
 * Shows the maps list inside MapsActivity. Once its view exists it binds views, attaches its
 * presenter, wires the adapter and loads the maps; showMaps sorts them by localized title and
 * hands them to the adapter. Title clicks open MainActivity for that map, and buy clicks go to the
 * hosting MapsActivity, which calls update after inventory or purchase changes. onDestroyView
 * releases the click subscriptions and the presenter that onViewCreated set up.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.main.MainActivity;
import com.bravorio.markotravel.util.RxUtil;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class MapsFragment extends BaseFragment implements MapsFragmentMvpView {

    @BindView(R.id.maps_recyclerView)
    RecyclerView mMapsRecyclerView;

    @Inject
    MapsAdapter mAdapter;

    @Inject
    MapsFragmentPresenter mPresenter;

    private Subscription mClicksSubscription;
    private Subscription mBuyClicksSubscription;


    public static MapsFragment newInstance() {
        return new MapsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so mAdapter and mPresenter exist before onViewCreated uses
        // them.
        getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regions_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Attached before loadMaps, because the presenter delivers its result through the attached
        // view.
        mPresenter.attachView(this);

        setupAdapter();

        mPresenter.loadMaps();
    }

    @Override
    public void onDestroyView() {
        RxUtil.unsubscribe(mClicksSubscription);
        RxUtil.unsubscribe(mBuyClicksSubscription);
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showMaps(List<Map> maps) {
        // Sorts the given list in place by localizedTitle, so rows follow the displayed names.
        Collections.sort(maps, (m1, m2) -> m1.localizedTitle().compareTo(m2.localizedTitle()));
        mAdapter.setMaps(maps);
        mAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMapsRecyclerView.setLayoutManager(layoutManager);
        mMapsRecyclerView.setAdapter(mAdapter);
        mClicksSubscription = mAdapter.getClicks()
                .subscribe(areaTitle -> startActivity(MainActivity.newIntent(getActivity(), areaTitle)));
        // The cast means this fragment must be hosted by MapsActivity for buy clicks to work.
        mBuyClicksSubscription = mAdapter.getBuyClicks()
                .subscribe(s -> ((MapsActivity) getActivity()).onUpgradeAppButtonClicked(s));
    }

    /**
     * Rebinds every row so new prices and owned flags appear without reloading the maps.
     */
    public void update() {
        mAdapter.notifyDataSetChanged();
    }

}
