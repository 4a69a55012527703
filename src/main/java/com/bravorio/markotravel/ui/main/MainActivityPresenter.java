package com.bravorio.markotravel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bravorio.markotravel.data.DataAdapter;
import com.bravorio.markotravel.ui.base.BasePresenter;
import com.bravorio.markotravel.ui.main.share.ShareItem;
import com.bravorio.markotravel.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shares the map picture, with the visited text when there is one, through the app the user picks.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityMvpView> {

    private final DataAdapter mDataAdapter;
    private Intent mShareIntent;

    @Inject
    public MainActivityPresenter(DataAdapter dataAdapter) {
        mDataAdapter = dataAdapter;
    }

    /**
     * Saves the picture as a JPEG in the FileProvider's images path and lists the apps that take
     * it. A null text sends the picture alone.
     */
    public void share(Context context, Bitmap bitmap, String text) {
        File image = BitmapUtil.saveBitmapToJpeg(context, bitmap);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), image);
        mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("image/jpeg");
        mShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) {
            mShareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        PackageManager packageManager = context.getPackageManager();
        List<ShareItem> items = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(mShareIntent, 0)) {
            items.add(new ShareItem(String.valueOf(info.loadLabel(packageManager)),
                    info.loadIcon(packageManager), info.activityInfo.packageName));
        }
        runSafelyIfAttached(() -> getMvpView().showShareItems(items));
    }

    /**
     * Sends the prepared share to the chosen app.
     */
    public void shareTo(Context context, ShareItem item) {
        Intent intent = new Intent(mShareIntent);
        intent.setPackage(item.getPackageName());
        context.startActivity(intent);
    }
}
