/*
 * Adds nothing: it builds a CustomGalleryAdapter over the given drawable ids unchanged.
 */
package com.zentenia.photo.mirror;

import android.content.Context;

public class CustomGalleryAdapter3 extends CustomGalleryAdapter {
    public CustomGalleryAdapter3(Context context, int[] images) {
        super(context, images);
    }
}
