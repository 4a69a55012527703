/*
 * Settings screen that lists seven options in a RecyclerView and carries out the one tapped: maps,
 * countries list, rendering, photo import, language, feedback, and data export or import. The
 * injected presenter drives it through the SettingsFragmentMvpView methods. setItemsInfo builds
 * the rows and the click subscription, the dialog methods show progress, and showSnackbar closes
 * those dialogs. Photo import runs in FetchCountryIntentService, which reports progress and found
 * countries back through CountriesResultReceiver. The host activity must be a SettingsActivity
 * that also implements OptionScreenShowable, since both casts are made on it.
 */
package com.bravorio.markotravel.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bravorio.markotravel.FetchCountryIntentService;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.data.event.StopFetchServiceEvent;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.settings.language.LanguageDialogFragment;
import com.bravorio.markotravel.ui.settings.lists.ListsFragment;
import com.bravorio.markotravel.ui.settings.maps.MapsActivity;
import com.bravorio.markotravel.ui.settings.rendering.RenderingActivity;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.util.RxUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment implements SettingsFragmentMvpView {

    public static final String DETAIL_SETTINGS_TAG = "DetailSettings";
    private static final int WRITE_REQUEST_CODE = 43;
    /**
     * Tags the file chooser that importFromFile starts; onActivityResult matches this code to pass
     * the chosen Uri to the presenter.
     */
    private static final int READ_REQUEST_CODE = 44;
    /**
     * Must equal the literal 1 that mOnMarkClickListener passes to requestPermissions, because
     * onRequestPermissionsResult matches the answer against this constant.
     */
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    @BindView(R.id.rvSettings)
    RecyclerView mSettingsRecyclerView;
    @Inject
    SettingsFragmentPresenter mPresenter;
    @Inject
    SettingsAdapter mSettingsAdapter;
    @Inject
    RxEventBus mEventBus;

    /**
     * Export or import progress dialog. It cannot be cancelled, so only showSnackbar or startShare
     * closes it, and each show call replaces the previous reference.
     */
    private AlertDialog mProgressDialog;
    private Subscription mClicksSubscription;
    /**
     * The Handler is created along with the fragment, so results from the service are delivered on
     * the looper of the thread that created the fragment.
     */
    private CountriesResultReceiver mResultReceiver = new CountriesResultReceiver(new Handler());
    /**
     * Photo import dialog. However it is dismissed, by the user or by showSnackbar, its listener
     * posts StopFetchServiceEvent.
     */
    private AlertDialog mLoadingDialog;
    /**
     * Progress bar inside the current loading dialog, looked up again each time showLoadingDialog
     * builds one; the receiver writes progress into it.
     */
    private ProgressBar mProgressBar;
    /**
     * Host activity, set in onActivityCreated; row 1 asks it to show the countries list.
     */
    private OptionScreenShowable mShower;

    /**
     * Inner class, so it can write progress to mProgressBar and hand countries to the presenter
     * directly.
     */
    class CountriesResultReceiver extends ResultReceiver {

        CountriesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 0 is handled. Progress is applied only when it is positive, and
            // countries are forwarded whenever the final list is present, even empty. The key
            // strings must match the ones the service writes.
            if (resultCode == 0) {
                int progress = resultData.getInt("ru.ionlabs.markotravel.RESULT_PROGRESS_KEY");
                if (progress > 0) {
                    mProgressBar.setProgress(progress);
                }
                ArrayList<String> countries = resultData.getStringArrayList("ru.ionlabs.markotravel.RESULT_DATA_KEY");
                if (countries != null) {
                    mPresenter.addToVisit(countries);
                }
            }
        }
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated uses the presenter, the adapter and the
        // event bus.
        getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter gets its context before the view is attached, and only then is asked for
        // the maps count. The rows appear only once the presenter calls setItemsInfo.
        mPresenter.setContext(getActivity());
        mPresenter.attachView(this);
        mPresenter.getMapsCount();
        Timber.d("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement OptionScreenShowable.
        setShowable((OptionScreenShowable) getActivity());
    }

    @Override
    public void onDestroyView() {
        // Dropping the click subscription before detaching the presenter stops row taps from
        // acting on a screen whose view is gone.
        RxUtil.unsubscribe(mClicksSubscription);
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("onConfigChanged");
    }

    /**
     * Only the storage permission request is handled. Once it is granted, photo import continues
     * by asking the presenter for photo locations.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // The results are empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getLocationsFromPhotos();
                }
            }
        }
    }

    /**
     * Closes any loading or progress dialog first, so a message also ends the running operation's
     * dialog. Dismissing the loading dialog here also posts StopFetchServiceEvent through its
     * dismiss listener. If the view is already gone, no snackbar appears and unsubscribeFromAdded
     * is not called.
     */
    @Override
    public void showSnackbar(String message) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        View container = getView();
        if (container != null) {
            Snackbar.make(container, message, Snackbar.LENGTH_SHORT)
                    .setCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            mPresenter.unsubscribeFromAdded();
                        }
                    })
                    .show();
        }
    }

    /**
     * Rebuilds the toolbar, the adapter wiring and all seven rows on every call. For example, a
     * markersCount of 12 shows "12" under the maps row.
     */
    @Override
    public void setItemsInfo(int markersCount, String countriesInfo) {
        ((SettingsActivity) getActivity()).setupToolbar();
        setupAdapter();

        List<SettingsItem> items = new ArrayList<>();

        SettingsItem maps = new SettingsItem(R.drawable.ic_map_gray_500_24dp,
                getString(R.string.regions_maps),
                markersCount + "");
        SettingsItem list = new SettingsItem(R.drawable.ic_view_list_gray_500_24dp,
                getString(R.string.list_of_countries),
                countriesInfo);
        SettingsItem rendering = new SettingsItem(R.drawable.ic_format_color_fill_gray_500_24dp,
                getString(R.string.rendering),
                null);
        SettingsItem photos = new SettingsItem(R.drawable.ic_camera_gray_500_24dp,
                getString(R.string.import_from_photos),
                null);
        SettingsItem language = new SettingsItem(R.drawable.ic_translate_gray_500_24dp,
                getString(R.string.language),
                null);
        SettingsItem bug = new SettingsItem(R.drawable.ic_announcement_black_24dp,
                getString(R.string.feedback),
                null);
        SettingsItem data = new SettingsItem(R.drawable.ic_data_24dp,
                getString(R.string.my_data),
                null);
        // The add order fixes each row's position, and setupAdapter's switch maps those positions
        // to actions: 0 maps, 1 countries list, 2 rendering, 3 photos, 4 language, 5 feedback, 6
        // my data. Reordering these rows without changing the switch would run the wrong action.
        items.add(maps);
        items.add(list);
        items.add(rendering);
        items.add(photos);
        items.add(language);
        items.add(bug);
        items.add(data);
        mSettingsAdapter.setItems(items);
        // Needed because setItems only swaps the list and does not tell the RecyclerView.
        mSettingsAdapter.notifyDataSetChanged();
    }

    /**
     * The extra keys must match the ones FetchCountryIntentService reads. The receiver travels
     * with the intent so the service can report progress and countries back to this fragment.
     */
    @Override
    public void startIntentService(ArrayList<Location> locations) {
        Intent intent = new Intent(getActivity(), FetchCountryIntentService.class);
        intent.putExtra("ru.ionlabs.markotravel.RECEIVER", mResultReceiver);
        intent.putParcelableArrayListExtra("ru.ionlabs.markotravel.LOCATION_DATA_EXTRA", locations);
        getActivity().startService(intent);
    }

    @Override
    public void startShare(File path, String type, String subject) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for the provider whose authority is the app's package name.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), path);

        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity())
                .setStream(uri)
                .setType(type);

        Intent intent = builder.getIntent();
        // The action, data and type are set again on the built intent, and the read grant lets the
        // chosen app open the content Uri.
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.export_file)));
    }

    /**
     * Cancelable, so a back press or an outside touch dismisses it, and the dismiss listener then
     * posts StopFetchServiceEvent.
     */
    @Override
    public void showLoadingDialog() {
        mLoadingDialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_loading)
                .setCancelable(true)
                .setOnDismissListener(dialog -> mEventBus.post(new StopFetchServiceEvent()))
                .create();
        mLoadingDialog.show();
        // Looked up after show() because the dialog's custom view is only in place once it is
        // shown; before that, findViewById returns null.
        mProgressBar = mLoadingDialog.findViewById(R.id.progressbar);
    }

    @Override
    public void showExportDialog() {
        mProgressDialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_progress)
                .setCancelable(false)
                .create();
        // Shown before its title is set, for the same reason as in showLoadingDialog. The
        // export_file title is the only thing that tells it apart from the import dialog, which
        // uses the same layout.
        mProgressDialog.show();
        ((TextView) mProgressDialog.findViewById(R.id.title)).setText(R.string.export_file);
    }

    @Override
    public void showImportDialog() {
        mProgressDialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_progress)
                .setCancelable(false)
                .create();
        mProgressDialog.show();
        ((TextView) mProgressDialog.findViewById(R.id.title)).setText(R.string.import_file);
    }

    public void setShowable(OptionScreenShowable shower) {
        mShower = shower;
    }

    /**
     * Runs on every setItemsInfo call. The old click subscription is dropped before a new one is
     * made, so a tap triggers its action once rather than once per rebuild.
     */
    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mSettingsRecyclerView.setLayoutManager(layoutManager);
        mSettingsRecyclerView.setAdapter(mSettingsAdapter);

        RxUtil.unsubscribe(mClicksSubscription);

        // A position outside 0 to 6 throws UnsupportedOperationException inside the subscriber.
        mClicksSubscription = mSettingsAdapter.getItemClicks().subscribe(position -> {
            switch (position) {
                case 0:
                    Intent mapsIntent = new Intent(getActivity(), MapsActivity.class);
                    startActivity(mapsIntent);
                    break;
                case 1:
                    mShower.showScreen(ListsFragment.newInstance());
                    break;
                case 2:
                    Intent rendererIntent = new Intent(getActivity(), RenderingActivity.class);
                    startActivity(rendererIntent);
                    break;
                case 3:
                    // Asks for confirmation first; the positive button runs mOnMarkClickListener.
                    createDialog().show();
                    break;
                case 4:
                    LanguageDialogFragment fragmentLanguage = new LanguageDialogFragment();
                    fragmentLanguage.show(getChildFragmentManager(), "LanguageDialogFragment");
                    break;
                case 5:
                    // Feedback goes out as a prefilled email draft. If no app can take it, a toast
                    // reports this instead.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/email");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    final String versionName = "1.1.2";
                    intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Mark O'Travel %s", versionName));
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hello) + ",");
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.my_data)
                            .setItems(new String[]{getString(R.string.export_file), getString(R.string.import_file)}, (dialog, which) -> {
                                if (which == 0) {
                                    shareFile();
                                } else {
                                    importFromFile();
                                }
                            })
                            .show();
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown position: " + position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from importFromFile is handled. A cancelled pick or a missing
        // result intent is ignored.
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                mPresenter.importFile(uri);
            }
        }
    }

    private void shareFile() {
        mPresenter.prepareShare();
    }

    private void createFileSAF(String mimeType, String filename) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Create a file with the requested MIME type.
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, filename);
        startActivityForResult(intent, WRITE_REQUEST_CODE);
    }

    /**
     * Lets the user pick a file of any type; the chosen Uri comes back through onActivityResult
     * under READ_REQUEST_CODE.
     */
    private void importFromFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.chooseFile)), READ_REQUEST_CODE);
    }

    /**
     * On API 23 and above, read storage permission is checked at runtime; below that, it was
     * granted at install. If the permission is missing, it is requested with code 1, and the
     * import continues in onRequestPermissionsResult once it is granted. If it is denied, nothing
     * further happens.
     */
    private DialogInterface.OnClickListener mOnMarkClickListener = (dialog, which) -> {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                mPresenter.getLocationsFromPhotos();
            }
        } else {
            mPresenter.getLocationsFromPhotos();
        }
    };

    /**
     * The cancel button has no listener, so it only closes the dialog.
     */
    private Dialog createDialog() {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.import_from_photos_message)
                .setPositiveButton(R.string.mark, mOnMarkClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
