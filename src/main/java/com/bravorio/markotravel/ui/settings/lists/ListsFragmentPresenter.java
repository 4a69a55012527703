/*
 * Builds the rows for the country-list settings screen and records which list the user picks.
 * loadListItems reads the active list from preferences, fetches per-list counts on an IO thread,
 * turns them into items with titles and descriptions on the computation scheduler, and hands them
 * to the view on the main thread. setActive saves the new choice, tells the view to move the check
 * mark from the previously active code to the new one, then remembers the new choice. setContext
 * and loadListItems must both run before setActive, which reads the remembered active list.
 */
package com.bravorio.markotravel.ui.settings.lists;

import android.content.Context;

import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.domain.entity.ListOfCountries;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class ListsFragmentPresenter extends BasePresenter<ListsFragmentMvpView> {

    private final DataAdapter dataAdapter;
    private final PreferencesProvider preferencesProvider;

    private ListOfCountries listOfCountriesActive;
    private Context mContext;

    @Inject
    ListsFragmentPresenter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Preferences come from the shared DIAdapter holder, not from the constructor.
        this.preferencesProvider = DIAdapter.INSTANCE.getPreferences();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    void loadListItems() {
        // Cached here so setActive knows which row to uncheck; it is refreshed on every load.
        listOfCountriesActive = preferencesProvider.getListOfCountries();
        dataAdapter.getCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(sum -> {
                    // Sized to the number of list types, which is the most rows this loop can
                    // produce.
                    List<ListItem> listItems = new ArrayList<>(ListOfCountries.values().length);
                    for (ListOfCountries listType: ListOfCountries.values()) {
                        // Types with no entry or a null count in the map are left out, so the
                        // result can have fewer rows than there are types.
                        if (sum.containsKey(listType) && sum.get(listType) != null) {
                            int count = sum.get(listType);
                            // Marks the row whose type equals the one read from preferences, so at
                            // most one row is active.
                            boolean active = listType == listOfCountriesActive;
                            String title;
                            String description;
                            switch (listType) {
                                case MEMBER_UN:
                                    title = mContext.getString(R.string.un_member_states);
                                    // The count becomes a string argument for the format, so a
                                    // count of 12 fills the placeholder with "12".
                                    description = String.format(mContext.getString(R.string.un_member_states_desc), count + "");
                                    break;
                                case UNRECOGNIZED_STATES:
                                    title = mContext.getString(R.string.sovereign_states);
                                    description = String.format(mContext.getString(R.string.sovereign_states_desc), count + "");
                                    break;
                                case TERRITORIES_WITH_POPULATION:
                                    title = mContext.getString(R.string.populated_territories_base);
                                    description = String.format(mContext.getString(R.string.populated_territories_base_desc), count + "");
                                    break;
                                case TERRITORIES_WITH_POPULATION_EXTRA:
                                    title = mContext.getString(R.string.populated_territories);
                                    description = String.format(mContext.getString(R.string.populated_territories_desc), count + "");
                                    break;
                                case TERRITORIES_WITHOUT_POPULATION:
                                    title = mContext.getString(R.string.dependent_territories);
                                    description = String.format(mContext.getString(R.string.dependent_territories_desc), count + "");
                                    break;
                                case OTHER_TERRITORIES:
                                    title = mContext.getString(R.string.distant_territories);
                                    description = String.format(mContext.getString(R.string.distant_territories_desc), count + "");
                                    break;
                                case TRAVELERS_CLUB_TERRITORIES:
                                    title = mContext.getString(R.string.travelers_club);
                                    description = String.format(mContext.getString(R.string.travelers_club_desc), count + "");
                                    break;
                                case DANISH_CLUB_TERRITORIES:
                                    title = mContext.getString(R.string.danish_club);
                                    description = String.format(mContext.getString(R.string.danish_club_desc), count + "");
                                    break;
                                default:
                                    // Throwing here ends the stream, so the error goes to Timber
                                    // and the view never receives a partial list.
                                    throw new UnsupportedOperationException("Unknown type: " + listType);
                            }
                            listItems.add(new ListItem(listType.getCode(), title, description, active));
                        }
                    }
                    return Observable.just(listItems);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listItems -> getMvpView().showListItems(listItems), Timber::e);
    }

    void setActive(int position) {
        ListOfCountries newListOfCountries = ListOfCountries.Companion.fromInt(position);
        preferencesProvider.setListOfCountries(newListOfCountries);
        // The view gets the old code and the new code and converts both to adapter indices itself;
        // for example, switching from code 0 to code 3 unchecks the row for 0 and checks the row
        // for 3.
        getMvpView().updateList(listOfCountriesActive.getCode(), position);
        // Updated after the callback so that updateList receives the previous code.
        listOfCountriesActive = newListOfCountries;
    }
}
