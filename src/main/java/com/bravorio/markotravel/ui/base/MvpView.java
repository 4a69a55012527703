/*
 * Empty marker type that views implement so that presenters can be typed by the view they drive.
 */
package com.bravorio.markotravel.ui.base;

public interface MvpView{

}
