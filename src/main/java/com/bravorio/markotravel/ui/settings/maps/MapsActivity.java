/*
 * Hosts the maps list and runs in-app purchases for map products. On creation it adds a
 * MapsFragment to the container, starts a Checkout on the app's billing and asks its presenter for
 * the maps. When onMaps delivers them, it requests the "inapp" inventory for one product per map
 * plus "pro". The inventory callback stores each owned state in the preferences, caches store
 * prices through PricesHelper, refreshes the list and, if the launching intent named a map to buy,
 * starts that purchase. purchase records a bought SKU in the preferences and refreshes the
 * fragment through updateUi.
 */
package com.bravorio.markotravel.ui.settings.maps;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravorio.markotravel.MarkotravelApp;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.local.PricesHelper;
import com.bravorio.markotravel.data.model.Map;
import com.bravorio.markotravel.domain.provider.PreferencesProvider;
import com.bravorio.markotravel.ui.base.BaseActivity;
import com.bravorio.markotravel.ui.base.BaseFragment;
import com.bravorio.markotravel.ui.settings.OptionScreenShowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;


public class MapsActivity extends BaseActivity implements OptionScreenShowable, MapsActivityMvpView {
    /**
     * Intent extra holding a map title; when it is non-empty, the purchase for that map starts as
     * soon as the inventory has loaded.
     */
    public static final String EXTRA_MAP_TO_BUY = "map_to_buy";
    /**
     * Preferences store that MapsAdapter also reads: per-SKU owned flags and the premium-all flag
     * written here decide how list rows are drawn.
     */
    private PreferencesProvider mPrefHelper = null;
    @Inject
    MapsActivityPresenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created and started in onCreate and stopped in onDestroy; every inventory load and purchase
     * flow goes through it.
     */
    private ActivityCheckout mCheckout;
    /**
     * The "inapp" product from the last inventory load; it stays null until onLoaded runs, so buy
     * clicks before then are ignored.
     */
    private Inventory.Product product;
    /**
     * Set by onMaps; reloadInventory and the inventory callback both iterate it, so neither may
     * run before the maps arrive.
     */
    private List<Map> maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefHelper = DIAdapter.INSTANCE.getPreferences();
        getAppComponent().inject(this);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        setupToolbar();


        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding one here would stack a second list.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);

            if (fragment == null) {
                fragment = MapsFragment.newInstance();
                fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
            }
        }

        // Checkout has to be started before loadInventory or startPurchaseFlow are called on it.
        mCheckout = Checkout.forActivity(this, MarkotravelApp.get(this).getBilling());
        mCheckout.start();

        // The view is attached before loading because the presenter delivers its result to the
        // attached view's onMaps.
        mPresenter.attachView(this);
        mPresenter.loadMaps();
    }

    @Override
    public void onMaps(List<Map> maps) {
        this.maps = maps;
        reloadInventory();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    /**
     * A screen shown through showScreen carries the tag "DetailOption" and sits on the back stack,
     * so back pops it and the list returns; otherwise the activity handles back as usual.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment detailFragment = fragmentManager.findFragmentByTag("DetailOption");

        if (detailFragment != null) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops billing and detaches the presenter, whose detachView unsubscribes a still pending
        // maps load.
        mCheckout.stop();
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow follows the same path as back, so it also closes a detail
                // screen first.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showScreen(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Replaces the list with the given screen under the tag onBackPressed looks for; adding it
        // to the back stack lets popBackStack bring the list back.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "DetailOption")
                .addToBackStack(null).commit();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_maps));
        }
    }

    private void reloadInventory() {
        // Sized for one product per map plus "pro"; as a set it requests each product id once, so
        // three maps give at most four SKUs.
        Set<String> toLoad = new HashSet<>(maps.size() + 1);
        toLoad.add("pro");

        for (Map map : maps) {
            toLoad.add(PricesHelper.fixProductName(map.title()));
        }

        final Inventory.Request request = Inventory.Request.create();
        // Purchases are loaded along with SKUs so onLoaded can tell which products are already
        // owned.
        request.loadAllPurchases();
        request.loadSkus("inapp", new ArrayList(toLoad));
        mCheckout.loadInventory(request, mGotInventoryListener);
    }

    /**
     * Runs when the inventory load finishes. Prices are kept only for SKUs the store returned:
     * with two maps of which one is listed, and "pro" listed, the map contributes one entry and
     * "pro" another, so prices holds two.
     */
    private Inventory.Callback mGotInventoryListener = new Inventory.Callback() {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            HashMap<String, String> prices = new HashMap<>();

            product = products.get("inapp");

            for (Map map : maps) {
                String sku = PricesHelper.fixProductName(map.title());
                // Written for each map whether owned or not, so the preferences follow the store's
                // purchase state.
                mPrefHelper.setPremium(product.isPurchased(sku), sku);
                final Sku buy = product.getSku(sku);
                if (buy != null) {
                    prices.put(sku, buy.price);
                }
            }

            mPrefHelper.setPremiumAll(product.isPurchased("pro"));
            final Sku buyall = product.getSku("pro");
            if (buyall != null) {
                prices.put("pro", buyall.price);
            }
            // PricesHelper is left untouched when the store returned no prices for any requested
            // SKU.
            if (prices.size() > 0) {
                PricesHelper.setPrices(prices);
            }

            // The list is refreshed with the new prices and owned flags before any automatic
            // purchase flow starts.
            updateUi();

            Intent data = getIntent();

            if (data == null) {
                return;
            }

            String product = data.getStringExtra(EXTRA_MAP_TO_BUY);
            if (product != null && product.length() > 0) {
                // The extra is a map title, so it is turned into a product id the same way list
                // rows do, which makes it match the SKUs requested in reloadInventory.
                onUpgradeAppButtonClicked(PricesHelper.fixProductName(product));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for buy clicks from the list and for the intent extra. It does nothing until the
     * inventory has loaded, or when the store has no SKU for the id; the id is lower-cased before
     * lookup.
     */
    public void onUpgradeAppButtonClicked(String sku) {
        if (product == null) {
            return;
        }
        final Sku buy = product.getSku(sku.toLowerCase());
        if (buy == null) {
            return;
        }
        purchase(buy);
    }

    /**
     * On success "pro" sets the premium-all flag and shows a confirmation, while any other SKU is
     * flagged on its own; the list is then refreshed. onError leaves the preferences unchanged.
     */
    private void purchase(Sku buy) {
        final RequestListener<Purchase> listener = new RequestListener<Purchase>() {
            @Override
            public void onSuccess(@Nonnull Purchase result) {
                if (result.sku.equals("pro")) {
                    alert(getResources().getString(R.string.buyed_premium));
                    mPrefHelper.setPremiumAll(true);
                } else {
                    mPrefHelper.setPremium(true, result.sku);
                }
                updateUi();
            }

            @Override
            public void onError(int response, @Nonnull Exception e) {
            }
        };
        // Any earlier purchase flow is torn down first so the new one can start.
        stopCurrentFlow();
        mCheckout.startPurchaseFlow(buy, null, listener);
    }

    /**
     * Exceptions from destroying the flow are swallowed, so purchase goes on to start the new
     * flow.
     */
    private void stopCurrentFlow() {
        try {
            mCheckout.destroyPurchaseFlow();
        } catch (Exception e) {
        }
    }

    public void updateUi() {
        // Does nothing when the container holds no maps list, as before it is added or while a
        // detail screen is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof MapsFragment) {
            ((MapsFragment) fragment).update();
        }
    }

    /**
     * Shows the message with a single OK button that only dismisses the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(R.string.action_ok, null);
        bld.create().show();
    }
}
