package com.zentenia.photo.mirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        // The copy checked below lives under external storage, so the shadow must report it as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        File photo = Photos.write(main);
        // Delivers the OK result to the pending pick, which runs onActivityResult with a file Uri
        // that names the test photo.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), started.getStringExtra("ImageUri"));
        assertTrue(main.isFinishing());

        MasterActivity editor = Robolectric.buildActivity(MasterActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
        assertEquals(Photos.WIDTH, shown.getWidth());
        assertEquals(Photos.HEIGHT, shown.getHeight());
        File copy = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name) + "/temp/TEMP_PHOTO_FILE_NAME1");
        // Equal bytes show that the photo was copied unchanged, not decoded and written again.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void unreadablePhotoClosesTheEditorWithAMessage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The Uri names a file that does not exist, so opening it must fail.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("ImageUri", "file:///no/such/photo.png");
        MasterActivity editor = Robolectric.buildActivity(MasterActivity.class, open).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickStartsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A cancelled result carries null data, and MainActivity finishes without reading it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}
