/*
 * Adds nothing: it builds a CustomGalleryAdapter over the given drawable ids unchanged.
 */
package com.zentenia.photo.mirror;

import android.content.Context;

public class CustomGalleryAdapter5 extends CustomGalleryAdapter {
    public CustomGalleryAdapter5(Context context, int[] images) {
        super(context, images);
    }
}
