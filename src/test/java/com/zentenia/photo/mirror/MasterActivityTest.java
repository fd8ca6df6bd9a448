/*
 * Exercises MasterActivity, the photo editor, through its views under Robolectric. Each test opens
 * a fresh editor on the four-colour test photo, taps buttons by id, and checks what shows up on
 * screen, in dialogs, in toasts, in started intents, on the shadow wallpaper or in files. Pixel
 * checks draw a view into an ARGB_8888 bitmap and compare the result with a sticker drawable's
 * centre pixel or a quarter colour from Photos. The file tests rely on numbered PhotoMirrorN.JPEG
 * saves in the app_name folder and on a temporary JPEG under temp/.
 */
package com.zentenia.photo.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {
    /**
     * Built anew before each test by openEditor.
     */
    private MasterActivity editor;
    /**
     * The container whose newest child is the added text, and whose size the saved JPEGs must
     * match.
     */
    private RelativeLayout mlayout;

    @Before
    public void openEditor() throws Exception {
        // Saves and the temporary copy go under external storage, so it must look mounted; one
        // test switches it to removed afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        editor = Photos.openEditor(RuntimeEnvironment.getApplication());
        mlayout = editor.findViewById(R.id.mlayout);
    }

    /**
     * performClick runs the button's click listener at once, so its effects can be checked on the
     * next line.
     */
    private void tap(int id) {
        editor.findViewById(id).performClick();
    }

    /**
     * Draws the view as it looks now, stickers included, into an off-screen bitmap and reads one
     * pixel. The view must already be laid out, because a zero width or height makes createBitmap
     * throw.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Reads pixel (0,0) of the bitmap the ImageView holds, not of what is drawn, so scaling does
     * not change it; for a flipped copy, this shows which quarter of the photo ended up top-left.
     */
    private static int cornerOf(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The centre pixel of a sticker drawable, used to recognise that sticker once it is drawn
     * centred in the sticker view.
     */
    private int middleOf(int drawable) {
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), drawable);
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    // Adds a text through the text dialog, as a user types it and taps Done.
    private TextView addText(String words) {
        // The text button opens the dialog that ShadowDialog then reports as the latest.
        tap(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_txt)).setText(words);
        // Done is expected to append the new TextView as the layout's last child, which the return
        // reads.
        dialog.findViewById(R.id.done).performClick();
        return (TextView) mlayout.getChildAt(mlayout.getChildCount() - 1);
    }

    /**
     * Tells the text-entry dialog apart from other dialogs by its edit_txt field; a dismissed
     * dialog does not count.
     */
    private static boolean isTextDialog(Dialog dialog) {
        return dialog.isShowing() && dialog.findViewById(R.id.edit_txt) != null;
    }

    @Test
    public void stickersAreChosenByCategoryAndStackNewestOnTop() {
        tap(R.id.stickers);
        Gallery categories = editor.findViewById(R.id.simpleGallery);
        Gallery stickers = editor.findViewById(R.id.simpleGallery1);
        assertEquals(View.VISIBLE, categories.getVisibility());
        // Opening stickers must show the category strip with seven entries.
        assertEquals(7, categories.getAdapter().getCount());

        // Category 3 must fill the sticker strip with flagSrc, so the strip's count equals that
        // array's length.
        categories.performItemClick(null, 3, 3);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(MasterActivity.flagSrc.length, stickers.getAdapter().getCount());

        View stickerView = editor.findViewById(R.id.selectedImageView);
        // New stickers start centred in the view, so its middle pixel shows the newest sticker's
        // centre.
        int midX = stickerView.getWidth() / 2, midY = stickerView.getHeight() / 2;
        // Item 4 is the fifth flag, drawable flag_5.
        stickers.performItemClick(null, 4, 4);
        assertEquals(middleOf(R.drawable.flag_5), pixel(stickerView, midX, midY));

        categories.performItemClick(null, 0, 0);
        assertEquals(MasterActivity.buildSrc.length, stickers.getAdapter().getCount());
        // Item 2 of the build category is build_3, drawn over the earlier flag, which shows the
        // newest sticker sits on top.
        stickers.performItemClick(null, 2, 2);
        assertEquals(middleOf(R.drawable.build_3), pixel(stickerView, midX, midY));
    }

    @Test
    public void stickerFollowsTheFinger() {
        tap(R.id.stickers);
        ((Gallery) editor.findViewById(R.id.simpleGallery)).performItemClick(null, 0, 0);
        ((Gallery) editor.findViewById(R.id.simpleGallery1)).performItemClick(null, 0, 0);
        View stickerView = editor.findViewById(R.id.selectedImageView);
        // The sticker placed is build_1, category 0 item 0, centred in the view.
        float midX = stickerView.getWidth() / 2f, midY = stickerView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down inside the sticker must be consumed, because the touch handler returns true only
        // when a sticker is hit.
        assertTrue(stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, midX, midY, 0)));
        // Moving 100 px left shifts the sticker by the same amount, measured from the last touch
        // position.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, midX - 100, midY, 0));
        // The old centre is empty only if build_1 is less than 200 px wide, since its right edge
        // now lies left of that point.
        assertEquals(Color.TRANSPARENT, pixel(stickerView, (int) midX, (int) midY));
        assertEquals(middleOf(R.drawable.build_1), pixel(stickerView, (int) midX - 100, (int) midY));
        // A down at (1,1) misses every sticker, so the event is not consumed.
        assertFalse(stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void mirrorLayoutsShowFlipsOfThePhoto() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Gives every media source a 150 ms duration, so the shadow players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // Collects each new player's shadow, to count how many are made and to read their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View strip = editor.findViewById(R.id.lnr);
        tap(R.id.mirror);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Showing the strip must start the newest player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        tap(R.id.mirror);
        assertEquals(View.GONE, strip.getVisibility());
        // Hiding the strip again must not create a second player.
        assertEquals(1, players.size());

        // mirror_2 must show lyt_2 and hide the other three layouts.
        tap(R.id.mirror_2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lyt_2).getVisibility());
        for (int other : new int[]{R.id.lyt_1, R.id.lyt_3, R.id.lyt_4}) {
            assertEquals(View.GONE, editor.findViewById(other).getVisibility());
        }
        // The top-left pixels show each flip: imageView5 is the photo as it is, imageView3 flipped
        // top to bottom, imageView4 left to right, and imageView2 both ways.
        assertEquals(Photos.TOP_LEFT, cornerOf(editor.findViewById(R.id.imageView5)));
        assertEquals(Photos.BOTTOM_LEFT, cornerOf(editor.findViewById(R.id.imageView3)));
        assertEquals(Photos.TOP_RIGHT, cornerOf(editor.findViewById(R.id.imageView4)));
        assertEquals(Photos.BOTTOM_RIGHT, cornerOf(editor.findViewById(R.id.imageView2)));

        tap(R.id.mirror_4);
        assertEquals(View.GONE, editor.findViewById(R.id.lyt_2).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lyt_4).getVisibility());
        // In lyt_4, imageView6 keeps the photo as it is and imageView7 is its left-right mirror.
        assertEquals(Photos.TOP_LEFT, cornerOf(editor.findViewById(R.id.imageView6)));
        assertEquals(Photos.TOP_RIGHT, cornerOf(editor.findViewById(R.id.imageView7)));
        // Destroying the editor must release the first player, which leaves it in END.
        editor.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void textIsAddedSizedAndRotated() {
        // Counts the existing children first, so the check does not depend on the layout's other
        // views.
        int before = mlayout.getChildCount();
        TextView text = addText("Hello");
        assertEquals(before + 1, mlayout.getChildCount());
        assertEquals("Hello", text.getText().toString());
        // Adding text must reveal skbr, the bar that holds the size and rotation sliders.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.skbr).getVisibility());

        ((SeekBar) editor.findViewById(R.id.skbar)).setProgress(50);
        // Size progress is read as sp: 50 becomes 50 × scaledDensity px, for example 50 px at a
        // scaledDensity of 1.
        assertEquals(50f * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        ((SeekBar) editor.findViewById(R.id.skbaar)).setProgress(90);
        // Rotation progress is taken as degrees unchanged: 90 gives a 90° rotation.
        assertEquals(90f, text.getRotation(), 0f);

        tap(R.id.text);
        // Cancel must close the dialog without adding a child.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(before + 1, mlayout.getChildCount());
    }

    @Test
    public void colourPickerColoursTheNewestTextOrAsksForText() {
        // With no text yet, OK on the picker must open the text dialog instead of colouring
        // anything.
        tap(R.id.color);
        // ColorPicker is a Dialog, so the picker is the latest dialog shown.
        ColorPicker picker = (ColorPicker) ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.okColorButton).performClick();
        assertTrue(isTextDialog(ShadowDialog.getLatestDialog()));

        TextView text = addText("Hi");
        // The test keeps using the first picker, so the editor is expected to reuse one
        // ColorPicker.
        tap(R.id.color);
        ((SeekBar) picker.findViewById(com.pes.androidmaterialcolorpickerdialog.R.id.greenSeekBar)).setProgress(0);
        picker.findViewById(R.id.okColorButton).performClick();
        // Getting rgb(255, 0, 255) after zeroing only green means red and blue are at 255 here.
        assertEquals(Color.rgb(255, 0, 255), text.getCurrentTextColor());
        // OK must also dismiss the picker.
        assertFalse(picker.isShowing());
    }

    @Test
    public void fontRowSetsTheTypefaceOrAsksForText() {
        // Index 2 of FontFamily names the asset file that the third font row is expected to load.
        String mono = editor.getResources().getStringArray(R.array.FontFamily)[2];
        tap(R.id.font);
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertTrue(fonts.getAdapter().getCount() > 1);
        // Picking a font with no text yet must show a toast and open the text dialog.
        fonts.performItemClick(null, 2, 0);
        assertEquals("Add Text First", ShadowToast.getTextOfLatestToast());
        assertTrue(isTextDialog(ShadowDialog.getLatestDialog()));

        TextView text = addText("iiii");
        // Measuring the same string under two typefaces tells them apart without reading the
        // Typeface object.
        float defaultWidth = text.getPaint().measureText("iiii");
        tap(R.id.font);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 2, 0);
        // Copies the text's paint, so only the typeface differs in the expected width.
        Paint expected = new Paint(text.getPaint());
        expected.setTypeface(Typeface.createFromAsset(editor.getAssets(), mono));
        assertEquals(expected.measureText("iiii"), text.getPaint().measureText("iiii"), 0.01f);
        assertNotEquals(defaultWidth, text.getPaint().measureText("iiii"), 0.01f);
    }

    @Test
    public void doubleTapThenYesDeletesText() {
        TextView text = addText("Bye");
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // A second down 150 ms after the first, at the same point, forms a double tap, which is
        // expected to raise the delete prompt.
        text.dispatchTouchEvent(MotionEvent.obtain(now + 150, now + 150, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The text must stay until the prompt is answered.
        assertEquals(mlayout, text.getParent());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work that the Yes click queued on the main looper before the parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(text.getParent());
    }

    /**
     * Path of the n-th save: <external storage>/<app_name>/PhotoMirror<n>.JPEG, counted from 1.
     */
    private File saved(int number) {
        return new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name) + "/PhotoMirror" + number + ".JPEG");
    }

    /**
     * Where the editor's temporary JPEG is expected under temp/.
     */
    private File tempJpeg() {
        return new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name) + "/temp/" + MasterActivity.TEMP_PHOTO_FILE_NAME);
    }

    @Test
    public void savesAreNumberedJpegsOfTheEditedPhoto() {
        // Each saved JPEG is expected to match the layout's size.
        int width = mlayout.getWidth(), height = mlayout.getHeight();
        // The centre of the red top-left quarter is (10, 7.5) in the 40×30 photo; the image matrix
        // maps it to where the photo is drawn.
        float[] redQuarter = {Photos.WIDTH / 4f, Photos.HEIGHT / 4f};
        ((ImageView) editor.findViewById(R.id.mainImage)).getImageMatrix().mapPoints(redQuarter);
        tap(R.id.save);
        // Each save is expected to show an alert, and the second tap writes the next number.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tap(R.id.save);
        for (int number = 1; number <= 2; number++) {
            Bitmap jpeg = BitmapFactory.decodeFile(saved(number).getPath());
            assertEquals(width, jpeg.getWidth());
            assertEquals(height, jpeg.getHeight());
            int red = jpeg.getPixel((int) redQuarter[0], (int) redQuarter[1]);
            // JPEG is lossy, so red is checked within ranges rather than as an exact colour.
            assertTrue(Color.red(red) > 200 && Color.green(red) < 60 && Color.blue(red) < 60);
        }
        // Two taps must make exactly two files.
        assertFalse(saved(3).exists());
    }

    @Test
    public void shareSendsTheSavedFile() {
        // Share must save first, then offer the saved file through a chooser that wraps
        // ACTION_SEND.
        tap(R.id.share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved(1).length() > 0);
    }

    @Test
    public void wallpaperIsTheSavedImageAtScreenSize() {
        // The wallpaper must come from the saved image, scaled to the screen's pixel size.
        tap(R.id.wallpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = editor.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
    }

    @Test
    public void failedSaveIsReportedAndNothingIsSharedOrSet() {
        File temp = tempJpeg();
        // A directory at the temporary JPEG's path makes writing that file fail.
        assertTrue(temp.mkdir());
        tap(R.id.share);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // Nothing may be started after a failed save.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Removes that block and puts a directory at PhotoMirror2.JPEG, the name the next save is
        // expected to take.
        assertTrue(temp.delete() && saved(2).mkdirs());
        tap(R.id.wallpaper);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void withoutExternalStorageSaveGoesToTheAppsFiles() {
        // With storage removed, the save must go to a file named PhotoMirror, with no number or
        // extension, in the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(R.id.save);
        assertNotNull(BitmapFactory.decodeFile(new File(editor.getFilesDir(), "PhotoMirror").getPath()));
    }

    @Test
    public void closingTheEditorDeletesTheTemporaryJpeg() {
        // A save writes the temporary JPEG, which onDestroy must delete.
        tap(R.id.save);
        File temp = tempJpeg();
        assertTrue(temp.exists());
        editor.onDestroy();
        assertFalse(temp.exists());
    }
}
