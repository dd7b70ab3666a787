package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (the library is not served here). The app turns the
 * description off on every chart, so none is drawn here.
 */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
