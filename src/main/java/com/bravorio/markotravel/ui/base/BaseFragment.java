/*
 * Base for fragments that reach the application's dependency component through the host activity,
 * so getAppComponent works only while the fragment is attached.
 */
package com.bravorio.markotravel.ui.base;

import androidx.fragment.app.Fragment;

import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.di.ApplicationComponent;

public abstract class BaseFragment extends Fragment{
  private MarkotravelApp getApplication(){
    return (MarkotravelApp)getActivity().getApplication();
  }

  protected ApplicationComponent getAppComponent(){
    return getApplication().getComponent();
  }
}
