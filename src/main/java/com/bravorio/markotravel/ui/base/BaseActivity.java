/*
 * Base for the app's activities. It gets the application's dependency component by casting the
 * Application, and on every creation it applies the language saved in preferences through Lingver,
 * after the superclass has created the activity.
 */
package com.bravorio.markotravel.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.di.ApplicationComponent;
import com.yariksoffice.lingver.Lingver;

public abstract class BaseActivity extends AppCompatActivity {
  protected ApplicationComponent getAppComponent(){
    return ((MarkotravelApp)getApplication()).getComponent();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String lang = DIAdapter.INSTANCE.getPreferences().getLanguage();
    Lingver.getInstance().setLocale(this, lang);
  }
}
