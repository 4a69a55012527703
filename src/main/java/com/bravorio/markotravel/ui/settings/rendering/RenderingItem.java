/*
 * Holds the title and integer value of one settings row. The value is a colour, or the border
 * thickness for the last row.
 */
package com.bravorio.markotravel.ui.settings.rendering;

class RenderingItem {

  private String mTitle;
  private int mValue;

  RenderingItem(String title, int value) {
    mTitle = title;
    mValue = value;
  }

  public String getTitle() {
    return mTitle;
  }

  public int getValue() {
    return mValue;
  }
}
