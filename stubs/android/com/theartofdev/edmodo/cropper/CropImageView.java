package com.theartofdev.edmodo.cropper;

/**
 * Small replacement for Android-Image-Cropper's CropImageView (not the real library): only the
 * guideline choice the builder takes. This replacement shows no crop window, so no guidelines.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }
}
