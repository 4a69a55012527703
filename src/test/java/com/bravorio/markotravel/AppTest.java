package com.bravorio.markotravel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bravorio.markotravel.common.DIAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric builds a new application for every test, in the same class loader: the Koin context,
 * DIAdapter's cached lookups and FileProvider's paths that the last one left are cleared after each
 * test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Errors that the app only logs show in the test output. */
    @Before
    public void showLoggedErrors() {
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority >= Log.WARN) {
                    System.out.println("Logged: " + message);
                }
            }
        });
    }

    /** Android creates the manifest's content providers as the process starts; Robolectric only
     * when one is first asked for. */
    @Before
    public void createProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    @After
    public void closeApp() throws Exception {
        ContextFunctionsKt.stopKoin();
        // FileProvider keeps the paths of the first application it served.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        for (Field field : DIAdapter.class.getDeclaredFields()) {
            if (!field.getName().endsWith("$delegate")) {
                continue;
            }
            field.setAccessible(true);
            Object lazy = field.get(null);
            String name = field.getName().substring(0, field.getName().length() - "$delegate".length());
            Field initializer = lazy.getClass().getDeclaredField("initializer");
            initializer.setAccessible(true);
            Field lambda = Class.forName(DIAdapter.class.getName() + "$" + name + "$2").getDeclaredField("INSTANCE");
            lambda.setAccessible(true);
            initializer.set(lazy, lambda.get(null));
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
        }
    }
}
