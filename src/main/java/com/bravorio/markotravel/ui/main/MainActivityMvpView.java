package com.bravorio.markotravel.ui.main;

import com.bravorio.markotravel.ui.base.MvpView;
import com.bravorio.markotravel.ui.main.share.ShareItem;

import java.util.List;

public interface MainActivityMvpView extends MvpView {

    /**
     * Offers the apps that take the shared picture.
     */
    void showShareItems(List<ShareItem> shareItems);
}
