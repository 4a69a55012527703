/*
 * Sets up the application process when it starts: sets the "en" locale through Lingver, starts
 * Koin with the modules from DI, then builds the Dagger ApplicationComponent and injects into this
 * instance, in that order, inside onCreate.
 */
package com.bravorio.markotravel

import android.app.Activity
import androidx.multidex.MultiDexApplication
import com.bravorio.markotravel.common.DI
import com.bravorio.markotravel.di.ApplicationComponent
import com.bravorio.markotravel.di.ApplicationModule
import com.bravorio.markotravel.di.DaggerApplicationComponent
import com.yariksoffice.lingver.Lingver
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.solovyev.android.checkout.Billing

class MarkotravelApp : MultiDexApplication() {

    val billing: Billing = Billing(this, object : Billing.DefaultConfiguration() {
        override fun getPublicKey(): String {
            return "YOUR_GOOGLE_PLAY_LICENSE_KEY"
        }
    })

    /**
     * Stays null until onCreate runs, and only this class can assign it.
     */
    var component: ApplicationComponent? = null
        private set

    override fun onCreate() {
        super.onCreate()
        Lingver.init(this, "en")
        startDI()
        initDagger()
        // The non-null assertion holds because initDagger has just assigned the component.
        component!!.inject(this)
    }

    private fun initDagger() {
        // The null check means the component is built at most once per application instance.
        if (component == null) {
            component = DaggerApplicationComponent
                .builder()
                .applicationModule(ApplicationModule(this))
                .build()
        }
    }

    private fun startDI() {
        startKoin {
            androidContext(this@MarkotravelApp)
            modules(DI.modules())
        }
    }

    companion object {
        @JvmStatic
        fun get(activity: Activity): MarkotravelApp {
            // The cast throws ClassCastException if the activity's application is not a
            // MarkotravelApp.
            return activity.application as MarkotravelApp
        }
    }

}
