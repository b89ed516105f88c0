package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ImagePicker library, which no registry serves. start() opens
 * ImagePickerActivity, which lets the user pick an image through the system's picker and answers
 * the calling activity with IMAGE_PICKER_REQUEST_CODE and a file: Uri of a copy cut and shrunk as
 * the builder said, or RESULT_ERROR with a message for getError.
 */
public class ImagePicker {
    public static final int IMAGE_PICKER_REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_CROP_SQUARE = "imagepicker.cropSquare";
    static final String EXTRA_MAX_SIZE_KB = "imagepicker.maxSizeKb";
    static final String EXTRA_MAX_WIDTH = "imagepicker.maxWidth";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.maxHeight";
    static final String EXTRA_ERROR = "imagepicker.error";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error == null ? "Unknown Error!" : error;
    }

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder cropSquare() {
            intent.putExtra(EXTRA_CROP_SQUARE, true);
            return this;
        }

        /** The largest file size of the result, in KB. */
        public Builder compress(int maxSizeKb) {
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            intent.putExtra(EXTRA_MAX_WIDTH, width);
            intent.putExtra(EXTRA_MAX_HEIGHT, height);
            return this;
        }

        /** The system's picker offers only stored images, which is all this stand-in asks for. */
        public Builder galleryOnly() {
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
