package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * Stand-in for the ImageSelector library's entry point (the library is not served here). start
 * opens ImageSelectorActivity, which answers one chosen image path under SELECT_RESULT.
 */
public class ImageSelector {

    /** Result extra: an ArrayList<String> of the chosen paths. */
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    /**
     * The stand-in always picks a single existing image, so the camera, single and preview
     * switches are accepted for the callers and change nothing.
     */
    public static class ImageSelectorBuilder {

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
        }
    }
}
