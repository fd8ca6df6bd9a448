/*
 * Feeds a Gallery strip from an array of drawable resource ids. The count is the array length,
 * each item is its id, and each position becomes an ImageView showing that drawable at its own
 * width and the strip's full height.
 */
package com.zentenia.photo.mirror;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows one image per drawable id in a Gallery strip.
 */
public class CustomGalleryAdapter extends BaseAdapter {
    private Context context;
    private int[] images;

    public CustomGalleryAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer, not the drawable itself.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new ImageView on every call instead of reusing convertView.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
