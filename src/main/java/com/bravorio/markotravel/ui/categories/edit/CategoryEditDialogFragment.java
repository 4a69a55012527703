/*
 * Bottom-anchored dialog that creates, renames, recolours or removes a category, and serves as the
 * view for CategoryEditPresenter. The category id comes from the arguments: NEW_CATEGORY_ID means
 * create, and any other id is loaded so that its title and colour fill the form. Save checks the
 * trimmed title, then asks the presenter to create, to update title and colour, or to update only
 * the colour when the title is unchanged. Each presenter callback cancels its finished
 * subscriptions before it touches the UI, and the view is detached in onDestroyView.
 */
package com.bravorio.markotravel.ui.categories.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.di.ApplicationComponent;
import com.bravorio.markotravel.domain.entity.Category;
import com.bravorio.markotravel.util.RxEventBus;
import com.bravorio.markotravel.view.colorpicker.ColorPickerView;

import javax.inject.Inject;

public class CategoryEditDialogFragment extends AppCompatDialogFragment
  implements CategoryEditMvpView{
  private static final String ARG_CATEGORY_ID = "categoryId";
  /**
   * Argument value meaning there is no stored category yet. It switches the dialog into create
   * mode and hides the remove button.
   */
  public static final int NEW_CATEGORY_ID = -1;

  @Inject CategoryEditPresenter mPresenter;
  @Inject RxEventBus mEventBus;

  /**
   * These view fields are filled by ButterKnife.bind in onViewCreated and are null before that, so
   * nothing may touch them earlier.
   */
  TextInputLayout mTitleLayout;
  EditText mCategoryTitle;
  ColorPickerView mColorPicker;
  Button mRemoveButton;
  Button mCancelButton;
  Button mSaveButton;
  TextView mActionTextView;

  /**
   * Set once in onViewCreated from the argument id.
   */
  private boolean mIsNew;
  /**
   * Localized title of the loaded category. Save compares the trimmed input with it to choose
   * between a full update and a colour-only update; it stays null in create mode.
   */
  private String mOriginalTitle;
  /**
   * Optional callback, notified after the dialog closes itself on success; it may stay null.
   */
  private CategoryEditEventsListener eventsListener;

  /**
   * Pass NEW_CATEGORY_ID to open the dialog for a new category, or an existing id to edit that
   * category.
   */
  public static CategoryEditDialogFragment newInstance(int categoryId){
    CategoryEditDialogFragment dialogFragment = new CategoryEditDialogFragment();
    Bundle args = new Bundle(1);
    args.putInt(ARG_CATEGORY_ID, categoryId);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  public void setEventsListener(CategoryEditEventsListener eventsListener){
    this.eventsListener = eventsListener;
  }

  @Override public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Injection happens here, before onViewCreated first uses mPresenter.
    getAppComponent().inject(this);
  }

  @NonNull @Override
  public Dialog onCreateDialog(Bundle savedInstanceState){
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature has to run before the window gets its content, so it is called as soon as the
    // dialog exists.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //скрываем заголовок
    return dialog;
  }

  @SuppressWarnings("ConstantConditions")
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState){
    View rootView =
      inflater.inflate(R.layout.dialog_fragment_category_edit, container, false);
    //устанавливаем расположение в нижней части экрана
    Window window = getDialog().getWindow();
    if(null != window){
      window.setGravity(Gravity.BOTTOM);
    }
    return rootView;
  }

  @SuppressWarnings("ConstantConditions")
  @Override public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    // Asks for the soft keyboard to open with the dialog, so the focused title field is ready for
    // typing.
    getDialog().getWindow().
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    // Binding must come before every use of the view fields below.
    ButterKnife.bind(this, view);
    mCategoryTitle.requestFocus();

    // The view is attached before loadCategory so that the loaded category can reach showCategory.
    mPresenter.attachView(this);

    int categoryId = getArguments().getInt(ARG_CATEGORY_ID);
    // An id of -1 gives create mode with the add_category heading. Any other id, such as 5, loads
    // category 5 and shows change_category.
    mIsNew = categoryId == NEW_CATEGORY_ID;
    int actionText = R.string.add_category;
    if (!mIsNew){
      mPresenter.loadCategory(categoryId);
      actionText = R.string.change_category;
    }
    mActionTextView.setText(actionText);

    mCategoryTitle.addTextChangedListener(new TextWatcher(){
      @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after){}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count){
          // Clears the error once the title has non-blank text; input of only spaces leaves the
          // error in place.
          if (!s.toString().trim().isEmpty())mTitleLayout.setErrorEnabled(false);
      }

      @Override public void afterTextChanged(Editable s){}
    });

    mCancelButton.setOnClickListener(v -> this.getDialog().dismiss());

    // Example: a loaded title Sea with only a new colour calls updateCategoryColor; typing Beach
    // instead calls updateCategory, which first checks whether that title is already taken.
    mSaveButton.setOnClickListener(v -> {
      String title = mCategoryTitle.getText().toString().trim();
      int color = mColorPicker.getColor();

      if (validate()){
        if (!mIsNew){
          if (!title.equals(mOriginalTitle)){
            mPresenter.updateCategory(categoryId, title, color);
          } else {
            mPresenter.updateCategoryColor(categoryId, color);
          }
        } else {
          mPresenter.createCategory(title, color);
        }
      }
    });

    if (mIsNew) mRemoveButton.setVisibility(View.GONE);
    // Removal first asks whether any lands belong to the category. Only when none do does the
    // presenter call showSureDialog to ask for confirmation.
    mRemoveButton.setOnClickListener(v -> {
      mPresenter.isLandsExistInCategory(categoryId);
    });
  }

  @Override public void onDestroyView(){
    // Pending requests are cancelled so they do not call back into this closed dialog.
    mPresenter.detachView();
    super.onDestroyView();
  }

  @Override public void onStart(){
    super.onStart();
    Dialog dialog = getDialog();
    if (null != dialog){
      // Done in onStart, once the dialog window exists; the width fills the screen and the height
      // follows the content.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Cancels the finished load, then fills the form and puts the cursor after the last character.
   * The localized title is also kept for the change check on Save.
   */
  @Override public void showCategory(Category category) {
    mPresenter.unsubscribeLoad();
    mCategoryTitle.setText(category.getLocalizedTitle());
    mCategoryTitle.setSelection(category.getLocalizedTitle().length());
    mColorPicker.setColor(category.getColor());
    mOriginalTitle = category.getLocalizedTitle();
  }

  /**
   * Called after a successful create, update or removal. It cancels those subscriptions, closes
   * the dialog, then notifies the listener if one is set.
   */
  @Override public void dismissDialog() {
    mPresenter.unsubscribeUpdate();
    mPresenter.unsubscribeRemove();
    mPresenter.unsubscribeCreate();
    getDialog().dismiss();

    if (null != eventsListener) eventsListener.onDismiss();
  }

  /**
   * The title belongs to another category, so the dialog stays open and the error appears on the
   * title field.
   */
  @Override public void showCategoryExists() {
    mPresenter.unsubscribeUpdate();
    mPresenter.unsubscribeCreate();
    mTitleLayout.setError(getString(R.string.category_title_exists_error));
  }

  /**
   * Removal is refused because lands still belong to the category; a short toast explains this and
   * the dialog stays open.
   */
  @Override public void showLandsExists(){
    mPresenter.unsubscribeLandsExists();
    Toast.makeText(getActivity(), R.string.category_info_exists_error,
                   Toast.LENGTH_SHORT)
         .show();
  }

  /**
   * Only the positive button calls removeCategory; cancelling or pressing Cancel does nothing.
   */
  @Override public void showSureDialog(final int categoryId){
    new AlertDialog.Builder(getActivity()).setCancelable(true)
                                          .setMessage(R.string.remove_category_dialog_message)
                                          .setNegativeButton(R.string.cancel, null)
                                          .setPositiveButton(R.string.remove,
                                                             (dialog, which) -> mPresenter.removeCategory(
                                                               categoryId))
                                          .create()
                                          .show();
  }

  private MarkotravelApp getApplication() {
    return (MarkotravelApp)getActivity().getApplication();
  }

  private ApplicationComponent getAppComponent() {
    return getApplication().getComponent();
  }

  /**
   * When the trimmed title is empty, for example only spaces, it shows an error, focuses the field
   * and returns false. Otherwise it clears any error and returns true.
   */
  private boolean validate() {
    String title = mCategoryTitle.getText().toString().trim();
      if (title.isEmpty()){
        mTitleLayout.setError(getString(R.string.category_title_empty_error));
        mCategoryTitle.requestFocus();
          return false;
      }
      mTitleLayout.setErrorEnabled(false);
      return true;
  }
}
