/*
 * Adds nothing: it builds a CustomGalleryAdapter over the given drawable ids unchanged.
 */
package com.zentenia.photo.mirror;

import android.content.Context;

public class CustomGalleryAdapter7 extends CustomGalleryAdapter {
    public CustomGalleryAdapter7(Context context, int[] images) {
        super(context, images);
    }
}
