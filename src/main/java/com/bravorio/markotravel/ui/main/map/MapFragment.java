/*
 * Shows the interactive SVG map in a fragment and passes map events between the view, its
 * presenter and the host activity. render picks the raw SVG resource named by the UI state and
 * hands the state to the presenter, which loads land data and calls back showMap with colours and
 * thickness. Render-option events from the event bus restyle the view live. Category-edit events
 * and presenter requests go up to the host through MapFragmentEventsListener, and taps on a land
 * go down to the presenter. onAttach must cast the host before any invalidate call, and
 * onViewCreated must bind the view before the subscriptions touch it.
 */
package com.bravorio.markotravel.ui.main.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.CategoryEditedEvent;
import com.bravorio.markotravel.data.event.RenderOptionChange;
import com.bravorio.markotravel.data.model.land.LandForMap;
import com.bravorio.markotravel.domain.main.MainUIState;
import com.bravorio.markotravel.domain.main.MapZoomLevel;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;
import com.bravorio.markotravel.view.svg.SVGInteractiveView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class MapFragment extends BaseFragment implements MapFragmentMvpView {

    SVGInteractiveView mSVGInteractiveView;
    private MapFragmentEventsListener eventsListener;
    private Subscription mEventBusSubscription;
    private Subscription mCategoryEditedSubscription;
    /**
     * Last state passed to render, kept even when the fragment is not added; the buy dialog reads
     * it to name the country on offer.
     */
    private MainUIState uiState;
    @Inject
    MapFragmentPresenter presenter;
    @Inject
    RxEventBus eventBus;

    /**
     * Contract the host activity must implement; onAttach enforces it with a cast.
     */
    public interface MapFragmentEventsListener {
        void onInvalidateMainViewCalledFromMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills presenter and eventBus before any view callback uses them.
        getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because the subscriptions and click listener below dereference
        // mSVGInteractiveView.
        ButterKnife.bind(this, view);
        presenter.attachView(this);

        // TYPE_MAP is accepted and ignored, and any other unknown code throws inside the
        // subscriber.
        mEventBusSubscription = eventBus.filteredObservable(RenderOptionChange.class).subscribe(change -> {
            switch (change.getType()) {
                case RenderOptionChange.TYPE_BORDER_COLOR:
                    mSVGInteractiveView.setBorderColor(change.getValue());
                    mSVGInteractiveView.invalidate();
                    break;
                case RenderOptionChange.TYPE_BORDER_THICKNESS:
                    // Stored thickness is in tenths, so a value of 25 draws a 2.5 border, matching
                    // the scaling in the presenter.
                    mSVGInteractiveView.setBorderThickness(change.getValue() / 10f);
                    mSVGInteractiveView.invalidate();
                    break;
                case RenderOptionChange.TYPE_WATER_COLOR:
                    mSVGInteractiveView.setWaterColor(change.getValue());
                    mSVGInteractiveView.invalidate();
                    break;
                case RenderOptionChange.TYPE_LAND_COLOR:
                    mSVGInteractiveView.setLandColor(change.getValue());
                    mSVGInteractiveView.invalidate();
                    break;
                case RenderOptionChange.TYPE_MAP:
                    // known option type that the map view does not render
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown option type: " + change.getType());
            }
        });

        // An edited category asks the host to redraw the main view rather than reloading lands
        // here.
        mCategoryEditedSubscription = eventBus.filteredObservable(CategoryEditedEvent.class).subscribe(event -> {
            invalidateMainView();
        });
        // The tapped shape's string is passed with the fragment manager so the presenter can open
        // a detail dialog.
        mSVGInteractiveView.setOnInteractiveClickListener(data -> presenter.openLandInfo(data, getFragmentManager()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.eventsListener = (MapFragmentEventsListener) context;
        } catch (ClassCastException e) {
            // Fails at attach time so invalidateMainView can later call the listener without a
            // check.
            throw new ClassCastException(context.toString() + " must implement EventsListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops presenter callbacks before the bus subscriptions are released.
        presenter.detachView();
        RxUtil.unsubscribe(mEventBusSubscription);
        RxUtil.unsubscribe(mCategoryEditedSubscription);
        super.onDestroyView();
    }

    @Override
    public void showMap(final List<LandForMap> data, int landColor, int waterColor, int borderColor, float borderThickness) {
        mSVGInteractiveView.setLandColor(landColor);
        mSVGInteractiveView.setWaterColor(waterColor);
        mSVGInteractiveView.setBorderColor(borderColor);
        mSVGInteractiveView.setBorderThickness(borderThickness);
        mSVGInteractiveView.setLands(data);
        mSVGInteractiveView.invalidate();
    }

    @Override
    public void invalidateMainView() {
        eventsListener.onInvalidateMainViewCalledFromMap();
    }

    @Override
    public void alertNeedBuy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.buy_message));
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.buy,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), MapsActivity.class);
                        // Only at country zoom is uiState cast to CountryUIState, and only then is
                        // its title passed as the map_to_buy extra.
                        if (uiState != null && uiState.getZoomLevel() == MapZoomLevel.COUNTRY) {
                            intent.putExtra("map_to_buy", ((MainUIState.CountryUIState) uiState).getCountry().getHeader().getTitle());
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void render(MainUIState uiState) {
        this.uiState = uiState;
        // Resources and the package name need an attached activity; when detached, the state is
        // kept but nothing is drawn or loaded.
        if (isAdded() && getActivity() != null) {
            String pkgName = getActivity().getPackageName();
            // getIdentifier returns 0 when no raw resource has that name.
            int mapId = getResources().getIdentifier(uiState.getMapResourceFileName(), "raw", pkgName);
            // The first load sets the resource; later renders update the one already in the view.
            if (mSVGInteractiveView.withResource()) {
                mSVGInteractiveView.updateRaw(mapId);
            } else {
                mSVGInteractiveView.setRaw(mapId);
            }
            // The presenter loads land data for this state and answers through showMap.
            presenter.onRender(uiState);
        }
    }

    public Bitmap getViewBitmap() {
        return mSVGInteractiveView.getBitmapForShare();
    }

}
