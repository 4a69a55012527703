/*
 * Shows a dialog in which the user picks the app language from a list. Injection happens in
 * onCreate. The view binds, attaches the presenter and asks it for the languages. A tapped row
 * saves the code through the presenter and triggers a refresh of localized data. The list is
 * hidden and a progress bar shown until updateCompleted dismisses the dialog. onDestroyView
 * detaches the presenter.
 */
package com.bravorio.markotravel.ui.settings.language;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.di.ApplicationComponent;

import java.util.List;

import javax.inject.Inject;

public class LanguageDialogFragment extends DialogFragment implements LanguageDialogMvpView {
    @Inject LanguagesAdapter mAdapter;
    @Inject LanguageDialogPresenter mPresenter;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.cancel_button) Button mCancel;
    @BindView(R.id.list) View mList;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before any view exists, so mPresenter and mAdapter are ready by
        // onViewCreated. getActivity must be non-null at this point.
        getAppComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        if (window != null) {
            // Removing the title bar here, before the dialog content is set, is what allows
            // requestFeature to take effect.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_language, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Attaching must come before loadLanguages, which delivers the list only while a view is
        // attached.
        mPresenter.attachView(this);
        setupRecyclerView();
        mPresenter.loadLanguages();
        mCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDestroyView() {
        // Detaching before super clears the presenter's view reference while the bound views still
        // exist.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLanguages(List<LanguageItem> languages){
        mAdapter.setLanguages(languages);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateLanguage(String code) {
        // The code argument is unused. INVISIBLE keeps the list's layout space, so the dialog does
        // not resize while the spinner shows.
        mProgressBar.setVisibility(View.VISIBLE);
        mList.setVisibility(View.INVISIBLE);
    }

    private void setupRecyclerView(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Each click saves the code and then starts the refresh. setActive calls updateLanguage
        // synchronously, so the spinner is visible before the background work begins.
        mAdapter.getClicks()
                .subscribe(code -> {
                    mPresenter.setActive(code);
                    mPresenter.updateTitles(code);
        });
    }

    private MarkotravelApp getApplication() {
        // The cast requires the hosting application to be a MarkotravelApp.
        return (MarkotravelApp) getActivity().getApplication();
    }

    private ApplicationComponent getAppComponent(){
        return getApplication().getComponent();
    }

    @Override
    public void updateCompleted() {
        dismiss();
    }
}
