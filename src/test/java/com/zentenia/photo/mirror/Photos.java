/*
 * Builds the test photo and opens the editor on it. The 40×30 PNG has four solid 20×15 quarters,
 * so a single corner pixel shows how a copy was flipped: red top-left, green top-right, blue
 * bottom-left, yellow bottom-right. PNG keeps these colours exact, so the corner checks can
 * compare them with equals.
 */
package com.zentenia.photo.mirror;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A test photo whose quarters differ: red, green above blue, yellow. */
final class Photos {
    static final int WIDTH = 40, HEIGHT = 30;
    static final int TOP_LEFT = Color.RED, TOP_RIGHT = Color.GREEN, BOTTOM_LEFT = Color.BLUE, BOTTOM_RIGHT = Color.YELLOW;

    static File write(Context context) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                // The halves split at 20 and 15, so x 0–19 is left and y 0–14 is top.
                boolean left = x < WIDTH / 2, top = y < HEIGHT / 2;
                bitmap.setPixel(x, y, top ? (left ? TOP_LEFT : TOP_RIGHT) : (left ? BOTTOM_LEFT : BOTTOM_RIGHT));
            }
        }
        // Every call writes to the same cache file and replaces what was there.
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The editor as MainActivity starts it, on a freshly written photo. */
    static MasterActivity openEditor(Context context) throws IOException {
        // Passes the file Uri as a string under "ImageUri", as MainActivity does.
        Intent intent = new Intent(context, MasterActivity.class).putExtra("ImageUri", Uri.fromFile(write(context)).toString());
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
    }
}
