// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this app:
// that library is not served by any package registry.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's menu: a title on a background, width in pixels, title size in sp.
 */
public class SwipeMenuItem {

    private Drawable mBackground;
    private int mWidth;
    private int mTitleColor;
    private int mTitleSize;
    private String mTitle;

    public SwipeMenuItem(Context context) {
    }

    Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
