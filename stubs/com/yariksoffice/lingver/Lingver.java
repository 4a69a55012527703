/*
 * Stand-in for the Lingver library (not served by any registry): only the members that this app
 * calls, written from its callers.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies one language to the default Locale and to the resources of the application and of each
 * context it is given.
 */
public class Lingver {

    private static Lingver instance;

    private final Application application;

    private Lingver(Application application) {
        this.application = application;
    }

    public static Lingver init(Application application, String defaultLanguage) {
        instance = new Lingver(application);
        instance.setLocale(application, defaultLanguage);
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver is not initialized");
        }
        return instance;
    }

    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        if (context != application) {
            apply(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
