/*
 * Base for dialog fragments that reach the application's dependency component through the host
 * activity, so getAppComponent works only while the fragment is attached to an activity.
 */
package com.bravorio.markotravel.ui.base;

import androidx.fragment.app.DialogFragment;

import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.di.ApplicationComponent;

public abstract class BaseDialogFragment extends DialogFragment{
  private MarkotravelApp getApplication(){
    return (MarkotravelApp)getActivity().getApplication();
  }

  protected ApplicationComponent getAppComponent(){
    return getApplication().getComponent();
  }
}
