/*
 * Runs the photo editing screen: it copies the image named by the launching intent's "ImageUri"
 * extra to a temp file, shows it, and lets the user mirror it, add stickers and movable text
 * labels, then save, share or set the result as wallpaper. onCreate calls screen() to size and
 * wire the toolbar, then onCrt() to load the photo into bitmap, which the four setMirror methods
 * flip through flip() into their image views. Labels are added in showtextdialog, and list(),
 * showcolordialog and the two seek bars then restyle the newest label held in textDynamic.
 * saveImage renders mlayout to mFileTemp1 and copies it to a numbered file in imageSaveFile, which
 * share and wallpaper read, so it must run before them. Ads load in onCreate, and an interstitial
 * is shown on the mirror and stickers taps.
 */
package com.zentenia.photo.mirror;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sticker.StickerView;

public class MasterActivity extends Activity implements OnClickListener {
    /**
     * Name of the rendered JPEG that createAppDir places in the app's temp folder; saveImage
     * writes it first and onDestroy deletes it.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "Photo_Mirror.jpg";
    /**
     * Stays null until saveImage sets it to "PhotoMirror", the base of each numbered saved file
     * name; on internal storage it is the whole file name.
     */
    public static String TEMP_PHOTO_FILE_NAME1 = null;
    /**
     * Click sound, created on the first toolbar tap in onClick and released in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Looked up on each stickers tap; every sticker bitmap the user picks is added to it.
     */
    StickerView selectedImageView;
    CustomGalleryAdapter customGalleryAdapter;
    private int galleryId;
    private Display display;
    private Point size;
    private int Dwidth, Dheight;
    RelativeLayout title, mlayout;
    ImageButton mirror_1, mirror_2, mirror_3, mirror_4, stickers;
    ImageView mirror, wallpaper, save, share, color, text, font, mainImage;
    RelativeLayout gal, skbr;
    LinearLayout ll, lnr;
    private boolean issaved;
    /**
     * Reset to 0 by screen() and only logged when a wallpaper is set; the position parameters of
     * the gallery listeners shadow it.
     */
    public static int position;
    private ImageButton layoutBtn;
    private Dialog dialog;
    /**
     * One thumbnail per sticker category; the tapped index 0 to 6 picks the matching case, and so
     * the matching array below, in the simpleGallery click listener.
     */
    int[] images = {R.drawable.build_1, R.drawable.extra_1, R.drawable.fit_1, R.drawable.flag_1, R.drawable.smile_1, R.drawable.veh_1, R.drawable.wea_1, };
    /**
     * Sticker sets by category; an item tap decodes the resource at the tapped index of the set
     * chosen last.
     */
    public static int[] buildSrc = {R.drawable.build_1, R.drawable.build_2, R.drawable.build_3, R.drawable.build_4, R.drawable.build_5, R.drawable.build_6, R.drawable.build_7, R.drawable.build_8, R.drawable.build_9, R.drawable.build_10};
    public static int[] extraSrc = {R.drawable.extra_1, R.drawable.extra_2, R.drawable.extra_3, R.drawable.extra_4, R.drawable.extra_5, R.drawable.extra_6, R.drawable.extra_7, R.drawable.extra_8, R.drawable.extra_9, R.drawable.extra_10, R.drawable.extra_11, R.drawable.extra_12, R.drawable.extra_13, R.drawable.extra_14, R.drawable.extra_15, R.drawable.extra_16};
    public static int[] fitSrc = {R.drawable.fit_1, R.drawable.fit_2, R.drawable.fit_3, R.drawable.fit_4, R.drawable.fit_5, R.drawable.fit_6, R.drawable.fit_7, R.drawable.fit_8, R.drawable.fit_9, R.drawable.fit_10, R.drawable.fit_11};
    public static int[] flagSrc = {R.drawable.flag_1, R.drawable.flag_2, R.drawable.flag_3, R.drawable.flag_4, R.drawable.flag_5, R.drawable.flag_6, R.drawable.flag_7, R.drawable.flag_8, R.drawable.flag_9, R.drawable.flag_10, R.drawable.flag_11, R.drawable.flag_12, R.drawable.flag_13, R.drawable.flag_14, R.drawable.flag_15, R.drawable.flag_16, R.drawable.flag_17};
    public static int[] smileSrc = {R.drawable.smile_1, R.drawable.smile_2, R.drawable.smile_3, R.drawable.smile_4, R.drawable.smile_5, R.drawable.smile_6, R.drawable.smile_7, R.drawable.smile_8, R.drawable.smile_9};
    public static int[] vehSrc = {R.drawable.veh_1, R.drawable.veh_2, R.drawable.veh_3, R.drawable.veh_4, R.drawable.veh_5, R.drawable.veh_6, R.drawable.veh_7, R.drawable.veh_8, R.drawable.veh_9};
    public static int[] weaSrc = {R.drawable.wea_1, R.drawable.wea_2, R.drawable.wea_3, R.drawable.wea_4, R.drawable.wea_5, R.drawable.wea_6, R.drawable.wea_7, R.drawable.wea_8, R.drawable.wea_9, R.drawable.wea_10, R.drawable.wea_11, R.drawable.wea_12, R.drawable.wea_13, R.drawable.wea_14, R.drawable.wea_15, R.drawable.wea_16, R.drawable.wea_17, R.drawable.wea_18, R.drawable.wea_19, R.drawable.wea_20, R.drawable.wea_21, R.drawable.wea_22};
    /**
     * Shared by every SnapDrag listener; GestureListener makes it report double taps.
     */
    private GestureDetector gestureDetector;
    private Uri imageFileUri;
    /**
     * bitmap is decoded from the copied photo in onCrt and is the source every setMirror method
     * flips; bmp only receives the image from onActivityResult.
     */
    Bitmap bmp, bitmap, frameBitmap;
    /**
     * Created once in onCrt and reused by every showcolordialog call.
     */
    ColorPicker cp;
    /**
     * skbar sets the label's text size and skbaar its rotation in degrees, both straight from the
     * raw progress value.
     */
    SeekBar skbar, skbaar;
    String name;
    LinearLayout mirror_1_lyt, mirror_2_lyt, mirror_3_lyt, mirror_4_lyt;
    ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9, img10;
    /**
     * imageFile holds the copy of the incoming photo; imageSaveFile is set by saveImage to the
     * numbered output that share and wallpaper read.
     */
    public File imageFile, imageSaveFile;
    /**
     * Set by createAppDir to the temp JPEG path, on external storage when it is mounted or in the
     * app's files directory otherwise.
     */
    File mFileTemp1;
    /**
     * Holds the most recently added label; the font, color and seek-bar controls act on this view
     * alone, and it is null until the text dialog's Done runs.
     */
    private TextView textDynamic;
    /**
     * Starts true; SnapDrag drags only while it is true and returns it as its consumed flag.
     */
    private boolean isTextMode = true;
    private String[] fontface;
    Gallery gallery, simpleGallery, simpleGallery1;
    ImageView img, imgr;
    CustomGalleryAdapter1 customGalleryAdapter1;
    CustomGalleryAdapter2 customGalleryAdapter2;
    CustomGalleryAdapter3 customGalleryAdapter3;
    CustomGalleryAdapter4 customGalleryAdapter4;
    CustomGalleryAdapter5 customGalleryAdapter5;
    CustomGalleryAdapter6 customGalleryAdapter6;
    CustomGalleryAdapter7 customGalleryAdapter7;
    AdView adView;
    /**
     * Loaded in onCreate; each show() in a click handler is followed by loadAd so the next one is
     * ready.
     */
    InterstitialAd iad;

    /**
     * Built once and reused for the banner and for every interstitial load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        // Requests a full-screen window without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // screen() binds and sizes the toolbar and sets lnr before any listener below can use
        // them.
        screen();
        img4 = (ImageView) findViewById(R.id.imageView2);
        img2 = (ImageView) findViewById(R.id.imageView3);
        img3 = (ImageView) findViewById(R.id.imageView4);
        img1 = (ImageView) findViewById(R.id.imageView5);
        mirror_2_lyt = (LinearLayout) findViewById(R.id.lyt_2);
        img5 = (ImageView) findViewById(R.id.imageView6);
        img6 = (ImageView) findViewById(R.id.imageView7);
        mirror_4_lyt = (LinearLayout) findViewById(R.id.lyt_4);
        img7 = (ImageView) findViewById(R.id.imageView8);
        img8 = (ImageView) findViewById(R.id.imageView9);
        mirror_3_lyt = (LinearLayout) findViewById(R.id.lyt_3);
        img9 = (ImageView) findViewById(R.id.imageView10);
        img10 = (ImageView) findViewById(R.id.imageView11);
        mirror_1_lyt = (LinearLayout) findViewById(R.id.lyt_1);
        // All four mirror strips start hidden; each setMirror method later shows exactly one of
        // them and hides the other three.
        mirror_1_lyt.setVisibility(View.GONE);
        mirror_2_lyt.setVisibility(View.GONE);
        mirror_3_lyt.setVisibility(View.GONE);
        mirror_4_lyt.setVisibility(View.GONE);
        gestureDetector = new GestureDetector(this, new GestureListener());
        skbr = (RelativeLayout) findViewById(R.id.skbr);
        gal = (RelativeLayout) findViewById(R.id.gal);
        simpleGallery = (Gallery) findViewById(R.id.simpleGallery);
        simpleGallery1 = (Gallery) findViewById(R.id.simpleGallery1);

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.ad_unit_id));
        iad.loadAd(adRequest);
        // onCrt copies and shows the photo; if that fails it calls finish(), onCreate still wires
        // the listeners below, and the activity then closes.
        onCrt();
        imgr = (ImageView) findViewById(R.id.mainImage);


        // This local shadows the stickers field, and setting a listener here replaces the one
        // screen() registered, so sticker taps run this handler and never reach onClick.
        ImageButton stickers = (ImageButton) findViewById(R.id.stickers);
        stickers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The StickerView is found on every tap and kept in the field that the item
                // listeners below add stickers to.
                selectedImageView = (StickerView) findViewById(R.id.selectedImageView);
                // A fresh adapter over the seven category thumbnails is set on every tap.
                customGalleryAdapter = new CustomGalleryAdapter(getApplicationContext(), images);
                simpleGallery.setAdapter(customGalleryAdapter);
                simpleGallery.setVisibility(View.VISIBLE);

                // Only the category row stays up: the item row and the mirror strip lnr are
                // hidden.
                simpleGallery1.setVisibility(View.INVISIBLE);
                lnr.setVisibility(View.GONE);
                iad.show();
                iad.loadAd(adRequest);
            }
        });

        simpleGallery.setSpacing(18);
        simpleGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category tap swaps the category row for the item row.
                simpleGallery.setVisibility(View.INVISIBLE);
                simpleGallery1.setVisibility(View.VISIBLE);
                // Each case installs a new adapter and item listener on simpleGallery1, replacing
                // the previous ones, so an item tap indexes the array of the category picked last;
                // after case 3, a tap on item 16 decodes flagSrc[16], the last of its 17 flags.
                switch (position) {

                    case 0:
                        customGalleryAdapter1 = new CustomGalleryAdapter1(getApplicationContext(), buildSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter1);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The full-size resource is decoded on every tap and handed to the
                                // StickerView as a new sticker; the other six cases repeat this
                                // with their own arrays.
                                Bitmap b = BitmapFactory.decodeResource(getResources(), buildSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });

                        break;

                    case 1:
                        customGalleryAdapter2 = new CustomGalleryAdapter2(getApplicationContext(), extraSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter2);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), extraSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;
                    case 2:
                        customGalleryAdapter3 = new CustomGalleryAdapter3(getApplicationContext(), fitSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter3);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), fitSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;
                    case 3:
                        customGalleryAdapter4 = new CustomGalleryAdapter4(getApplicationContext(), flagSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter4);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), flagSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;

                    case 4:
                        customGalleryAdapter5 = new CustomGalleryAdapter5(getApplicationContext(), smileSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter5);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), smileSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;
                    case 5:
                        customGalleryAdapter6 = new CustomGalleryAdapter6(getApplicationContext(), vehSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter6);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), vehSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;
                    case 6:
                        customGalleryAdapter7 = new CustomGalleryAdapter7(getApplicationContext(), weaSrc);
                        simpleGallery1.setAdapter(customGalleryAdapter7);
                        simpleGallery1.setSpacing(18);
                        simpleGallery1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), weaSrc[position]);
                                selectedImageView.addSticker(b);

                            }
                        });
                        break;
                }
            }
        });

        skbar = (SeekBar) findViewById(R.id.skbar);
        skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) takes scaled pixels, so progress 30 gives 30sp text; the
                // handler relies on a label having been added already.
                textDynamic.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        skbaar = (SeekBar) findViewById(R.id.skbaar);
        skbaar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rotation is in degrees clockwise around the view's center, so progress 90 turns
                // the label a quarter turn.
                textDynamic.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public void screen() {

        // Resets the static position and marks nothing as saved, so share and wallpaper render a
        // fresh file before use.
        position = 0;
        issaved = false;
        mirror_1 = (ImageButton) findViewById(R.id.mirror_1);
        mirror_2 = (ImageButton) findViewById(R.id.mirror_2);
        mirror_3 = (ImageButton) findViewById(R.id.mirror_3);
        mirror_4 = (ImageButton) findViewById(R.id.mirror_4);
        mirror = (ImageView) findViewById(R.id.mirror);
        wallpaper = (ImageView) findViewById(R.id.wallpaper);
        save = (ImageView) findViewById(R.id.save);
        share = (ImageView) findViewById(R.id.share);
        color = (ImageView) findViewById(R.id.color);
        text = (ImageView) findViewById(R.id.text);
        font = (ImageView) findViewById(R.id.font);
        stickers = (ImageButton) findViewById(R.id.stickers);
        gal = (RelativeLayout) findViewById(R.id.gal);
        mainImage = (ImageView) findViewById(R.id.mainImage);
        mlayout = (RelativeLayout) findViewById(R.id.mlayout);
        lnr = (LinearLayout) findViewById(R.id.lnr);
        title = (RelativeLayout) findViewById(R.id.title);

        // Sizes are scaled from a 480 by 800 reference layout; on a 1080 by 1920 screen the title
        // is 1920*96/800 = 230 px tall and each button 1080*96/480 = 216 by 1920*80/800 = 192 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int wid = dm.widthPixels;
        int hei = dm.heightPixels;
        int title_hei = (hei * 96) / 800;
        int btn_wid = (wid * 96) / 480;
        int btn_hei = (hei * 80) / 800;

        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(wid, title_hei);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        title.setLayoutParams(tlp);

        // One LayoutParams instance is given to all twelve toolbar buttons, so they all take the
        // same size.
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(btn_wid, btn_hei);
        mirror_1.setLayoutParams(blp);
        mirror_2.setLayoutParams(blp);
        mirror_3.setLayoutParams(blp);
        mirror_4.setLayoutParams(blp);
        mirror.setLayoutParams(blp);
        wallpaper.setLayoutParams(blp);
        color.setLayoutParams(blp);
        save.setLayoutParams(blp);
        text.setLayoutParams(blp);
        font.setLayoutParams(blp);
        share.setLayoutParams(blp);
        stickers.setLayoutParams(blp);


        // Every toolbar button routes to onClick, which tells them apart by identity; the stickers
        // listener set here is replaced later in onCreate.
        save.setOnClickListener(this);
        wallpaper.setOnClickListener(this);
        color.setOnClickListener(this);
        share.setOnClickListener(this);
        text.setOnClickListener(this);
        font.setOnClickListener(this);
        stickers.setOnClickListener(this);
        mirror.setOnClickListener(this);
        mirror_1.setOnClickListener(this);
        mirror_2.setOnClickListener(this);
        mirror_3.setOnClickListener(this);
        mirror_4.setOnClickListener(this);


    }

    public void cmera(View v) {
        ll.setVisibility(View.GONE);
        simpleGallery.setVisibility(View.VISIBLE);
    }

    public void list() {
        // FontFamily holds asset paths; a row's index picks both its preview typeface and the
        // typeface applied on click.
        fontface = getResources().getStringArray(R.array.FontFamily);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fonts_layout);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int wid = dm.widthPixels;
        int hei = dm.heightPixels;

        // The list takes 400/480 of the width and 600/800 of the height, 900 by 1440 px on a 1080
        // by 1920 screen.
        int grid_wid = (wid * 400) / 480;
        int grid_hei = (hei * 600) / 800;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(grid_wid,
                grid_hei);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        ListView tl = (ListView) dialog.findViewById(R.id.lv);
        tl.setLayoutParams(lp);
        BaseAdapter baseAdapter = new BaseAdapter() {
            // This adapter loads its own copy of the same FontFamily array, so row indexes and the
            // click handler's indexes agree.
            String[] fontface = getResources().getStringArray(R.array.FontFamily);
            Typeface typeface;
            public TextView text_View;

            @Override
            public int getCount() {
                return fontface.length;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Recycled rows are reused as TextViews and restyled; a typeface is loaded from
                // the assets each time a row is shown.
                if (view == null) {
                    text_View = new TextView(getApplicationContext());

                } else {
                    text_View = (TextView) view;
                }

                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontface[i]);
                text_View.setTypeface(typeface);
                // Each row previews its font with the app name as sample text.
                text_View.setText(getString(R.string.app_name));
                text_View.setPadding(4, 4, 4, 4);
                text_View.setTextColor(Color.WHITE);
                text_View.setBackgroundColor(0x3D485A);
                text_View.setGravity(Gravity.CENTER);
                text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                // setWidth and setHeight take pixels, not scaled units.
                text_View.setWidth(70);
                text_View.setHeight(150);
                return text_View;
            }
        };
        tl.setAdapter(baseAdapter);
        tl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a label present the chosen font applies to it; otherwise the user is told
                // to add text and the text dialog opens, and the font choice is not kept.
                if (textDynamic != null) {
                    textDynamic.setTypeface(Typeface.createFromAsset(getAssets(), fontface[i]));
                } else {
                    Toast.makeText(getApplicationContext(), "Add Text First", Toast.LENGTH_SHORT).show();
                    showtextdialog();
                }
                // The font dialog closes in both cases.
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    public void onCrt() {
        galleryId = 1;
        // createAppDir runs before any early return below, so mFileTemp1 is set for saveImage and
        // onDestroy.
        createAppDir();
        cp = new ColorPicker(MasterActivity.this, 255, 255, 255);
        mlayout = (RelativeLayout) findViewById(R.id.mlayout);
        mainImage = (ImageView) findViewById(R.id.mainImage);
        int width, title_hei;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        title_hei = (dm.heightPixels * 96) / 800;

        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(width, title_hei);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // The temp folder sits under the app name on external storage; mkdirs leaves it as is when
        // it already exists.
        String root = Environment.getExternalStorageDirectory().toString();
        File imagesFolder = new File(root + "/" + getString(R.string.app_name) + "/" + "temp");
        imagesFolder.mkdirs();                      //create folder if not exists
        String state = Environment.getExternalStorageState();
        // The photo is copied and shown only with external storage mounted; otherwise bitmap stays
        // null.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            imageFile = new File(root + "/" + getString(R.string.app_name) + "/temp/", "TEMP_PHOTO_FILE_NAME1");

            try {
                // Opening and closing a FileOutputStream creates the file, or empties it if it
                // already exists.
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Precondition: the launching intent must carry the source image as a URI string under
            // the "ImageUri" extra.
            String stringUri = getIntent().getExtras().getString("ImageUri");
            Uri imgUri = Uri.parse(stringUri);

            try {
                InputStream inputStream = getContentResolver().openInputStream(imgUri);
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // If opening or copying fails, the editor says so and closes, as it has no image.
                MainActivity.copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                Log.e("TAG", "Error while creating temp file", e);
                Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            if (imageFile != null) {
                // The local copy, not the source URI, is decoded, and this bitmap is what the
                // mirror methods flip.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                mainImage.setImageBitmap(bitmap);
            } else {
                // Save to internal storage
                imageFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
            }
        }


    }


    private void createAppDir() {
        String root = Environment.getExternalStorageDirectory().toString();
        File imagesFolder = new File(root + "/" + getString(R.string.app_name) + "/temp");
        imagesFolder.mkdirs();                      //create folder if not exists
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //create file inside folder only when external storage available
            mFileTemp1 = new File(root + "/" + getString(R.string.app_name) + "/temp/", TEMP_PHOTO_FILE_NAME);
        } else {
            //when external storage is not available
            mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

    }


    /**
     * Renders mlayout, which holds the photo, the text and the stickers, to a JPEG in mFileTemp1,
     * then copies it to a numbered file. Wallpaper and share both read imageSaveFile, so this
     * method must run first to set it. Returns false, after saying so, when either write fails.
     */
    protected boolean saveImage() {
        // Sets the shared base name before any output file is named.
        TEMP_PHOTO_FILE_NAME1 = "PhotoMirror";
        FileOutputStream fOut = null;
        boolean saved = false;
        RelativeLayout.LayoutParams newLayout = null;
        // With the drawing cache on, getDrawingCache returns a bitmap of everything mlayout draws,
        // so the photo, labels and stickers end up in one image.
        mlayout.setDrawingCacheEnabled(true); //habiltar cache
        int wt = mlayout.getMeasuredWidth();
        int ht = mlayout.getMeasuredHeight();
        // Laying mlayout out at the origin with its measured size makes the cached bitmap cover
        // the whole layout; its layout params are set again further down.
        mlayout.layout(0, 0, wt, ht);
        Bitmap bitmapImage = mlayout.getDrawingCache(true);
        try {
            fOut = new FileOutputStream(mFileTemp1);
            // JPEG quality 90 on a 0 to 100 scale; saved turns true only after the stream closes
            // without an IOException.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter in the default preferences rises on every call, even when the render failed;
        // with 4 stored, this call names the output PhotoMirror5.JPEG.
        int counter = sharedPreferences.getInt("count", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        counter = counter + 1;
        editor.putInt("count", counter);
        editor.commit();

        String root = Environment.getExternalStorageDirectory().toString();
        File imagesFolder = new File(root + "/" + getString(R.string.app_name) + "/" + getString(R.string.app_name));
        imagesFolder.mkdirs();                      //create folder if not exists
        String state = Environment.getExternalStorageState();
        // Numbered names go in the app-name folder on external storage; without it, one file named
        // by the base name alone in internal storage is rewritten on every save.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //create file inside folder only when external storage available
            imageSaveFile = new File(root + "/" + getString(R.string.app_name) + "/", TEMP_PHOTO_FILE_NAME1 + counter + ".JPEG");
            // Creates the numbered file empty so copyFile below can fill it.
            try {
                FileOutputStream outputStream = new FileOutputStream(imageSaveFile);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //when external storage is not available
            imageSaveFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
        }
        try {
            // The copy runs only after the render succeeded, and a failed copy clears saved so
            // callers see false.
            if (saved) {
                copyFile(mFileTemp1, imageSaveFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }

        // New params sized like mainImage place mlayout below the title with margins from the
        // screen height, 1920*10/800 = 24 px above and 1920*117/800 = 280 px below on a 1920 px
        // screen; setting them requests a new layout after the forced one above.
        newLayout = new RelativeLayout.LayoutParams(mainImage.getWidth(), mainImage.getHeight());
        int margintop = ((getResources().getDisplayMetrics().heightPixels) * 10 / 800);
        int marginbottom = ((getResources().getDisplayMetrics().heightPixels) * 117 / 800);
        newLayout.addRule(RelativeLayout.BELOW, R.id.title);
        newLayout.setMargins(0, margintop, 0, marginbottom);

        mlayout.setLayoutParams(newLayout);

        // Disabling the cache drops the cached bitmap once both files are written.
        mlayout.setDrawingCacheEnabled(false);
        // On failure the method stops here, before the toast with the path and the media scan.
        if (!saved) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(this, "Save to : " + imageSaveFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();

        try {
            // Scanning the new file lets gallery apps list it; the empty callback ignores the
            // result.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageSaveFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Scan and broadcast are best effort: any exception they throw is swallowed and the
            // method still returns true.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {

        }
        return true;
    }

    public void copyFile(File src, File dst) throws IOException {
        // Copies in 1 KB chunks until read returns -1 at end of file; dst is created or truncated
        // first, so its old contents are replaced.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;

        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        // An IOException from any step propagates to the caller, which in saveImage turns saved
        // false.
        in.close();
        out.close();
    }

    public void showdialog() {
        // Shown after every tap on save, whether or not saving worked.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Too Many Ads? Get Rid Of these Ads by Dowloading Our Pro Application Click on 'Get the App!' Button to Download Pro Version ! ")
                .setPositiveButton("Get the App!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the store listing of this very package, found by its package name.
                        intent.setData(Uri.parse("market://details?id=" + getPackageName())); // store page of this application
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Dismiss!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    private void showtextdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_dialog);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int wid = dm.widthPixels;
        int hei = dm.heightPixels;

        // The dialog panel takes 400/480 of the width and 200/800 of the height, 900 by 480 px on
        // a 1080 by 1920 screen.
        int grid_wid = (wid * 400) / 480;
        int grid_hei = (hei * 200) / 800;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(grid_wid,
                grid_hei);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout tl = (RelativeLayout) dialog.findViewById(R.id.tl);
        tl.setLayoutParams(lp);

        final EditText edt = (EditText) dialog.findViewById(R.id.edit_txt);

        Button done = (Button) dialog.findViewById(R.id.done);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        done.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                // skbr is shown along with the new label; tapping the label toggles it.
                skbr.setVisibility(View.VISIBLE);
                name = edt.getText().toString();

                // Each Done creates a new TextView and points textDynamic at it, so older labels
                // stay in mlayout but no longer get font, color, size or rotation changes.
                textDynamic = new TextView(MasterActivity.this);
                textDynamic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (skbr.getVisibility() == View.VISIBLE) {
                            skbr.setVisibility(View.GONE);
                        } else {
                            skbr.setVisibility(View.VISIBLE);
                        }
                    }
                });
                textDynamic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                textDynamic.setText(name);
                textDynamic.setTextColor(Color.WHITE);
                // A scale of 2.0 draws every glyph twice its normal width.
                textDynamic.setTextScaleX(2.0f);
                textDynamic.setGravity(Gravity.CENTER_HORIZONTAL);
                textDynamic.setTextSize(20);
                textDynamic.setPadding(10, 10, 10, 10);
                textDynamic.setText(name);
                // The label joins mlayout, the layout saveImage renders, so it appears in saved
                // and shared images.
                if (!textDynamic.isAttachedToWindow())
                    mlayout.addView(textDynamic);
                // SnapDrag makes the label draggable and removable by double tap.
                textDynamic.setOnTouchListener(new SnapDrag());
                // cancel closes the dialog; the entered text was already copied into name.
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Handles the toolbar buttons. Most of them hide the galleries, the seek bars and the mirror
     * strip so that only one panel is open at a time. The first tap creates the MediaPlayer, which
     * onDestroy releases; only the mirror button plays it.
     */
    @Override
    public void onClick(View v) {
        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.abc);
        }

        if (v == mirror) {
            simpleGallery.setVisibility(View.GONE);
            skbr.setVisibility(View.GONE);
            simpleGallery1.setVisibility(View.GONE);
            mp.start();
            // The mirror strip lnr toggles; hiding also slides it 500 px down, and showing slides
            // it back to 0 so it returns to its place.
            if(lnr.getVisibility() == View.VISIBLE) {
                lnr.setVisibility(View.GONE);
                lnr.animate().translationY(500f);
            } else {
                lnr.setVisibility(View.VISIBLE);
                lnr.animate().translationY(0f);
            }

            iad.show();
            iad.loadAd(adRequest);
        }

        if (v == save) {
            saveImage();
            simpleGallery1.setVisibility(View.GONE);
            simpleGallery.setVisibility(View.GONE);
            skbr.setVisibility(View.GONE);
            lnr.setVisibility(View.GONE);
            showdialog();
        }
        if (v == share) {
            // issaved is only set false, in screen(), so every share renders and copies a new
            // numbered file first; if that fails the share is dropped.
            if (!issaved) {
                if (!saveImage()) {
                    return;
                }
                simpleGallery.setVisibility(View.GONE);
                simpleGallery1.setVisibility(View.GONE);
                skbr.setVisibility(View.GONE);
                lnr.setVisibility(View.GONE);
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // A file URI to imageSaveFile goes in EXTRA_STREAM, and the extra text carries the
            // app's store link built from the package name.
            Uri uri = Uri.fromFile(imageSaveFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hello, Download This App @ https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Send your image"));
        }
        if (v == color) {
            // The color dialog opens first, then the other panels are hidden.
            showcolordialog();
            skbr.setVisibility(View.GONE);
            simpleGallery1.setVisibility(View.GONE);
            simpleGallery.setVisibility(View.GONE);
            lnr.setVisibility(View.GONE);
        }
        if (v == text) {
            showtextdialog();
            simpleGallery.setVisibility(View.GONE);
            simpleGallery1.setVisibility(View.GONE);
            skbr.setVisibility(View.GONE);
            lnr.setVisibility(View.GONE);
        }

        if (v == font) {
            list();
            skbr.setVisibility(View.GONE);
            simpleGallery1.setVisibility(View.GONE);
            simpleGallery.setVisibility(View.GONE);
            lnr.setVisibility(View.GONE);
        }
        if (v == wallpaper) {
            // Same save-first rule as share; the wallpaper is then read back from imageSaveFile.
            if (!issaved) {
                if (!saveImage()) {
                    return;
                }
                simpleGallery.setVisibility(View.GONE);
                simpleGallery1.setVisibility(View.GONE);
                skbr.setVisibility(View.GONE);
                lnr.setVisibility(View.GONE);
            }
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                // The saved JPEG is stretched to the screen's pixel size without filtering, for
                // example to 1080 by 1920, whatever its own aspect ratio.
                final Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imageSaveFile.getAbsolutePath()), width, height, false);
                myWallpaperManager.setBitmap(b);
                Log.i("new position", "" + position);
                Toast.makeText(getApplicationContext(), "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each mirror button shows its own strip; views are compared by identity, so at most one
        // branch runs per tap.
        if (v == mirror_1) {
            setMirror1lyt();
        }

        if (v == mirror_2) {
            setMirror2lyt();
        }
        if (v == mirror_4) {
            setMirror4lyt();
        }
        if (v == mirror_3) {
            setMirror3lyt();
        }


    }

    public void setMirror2lyt() {
        mirror_2_lyt.setVisibility(View.VISIBLE);
        mirror_1_lyt.setVisibility(View.GONE);
        mirror_4_lyt.setVisibility(View.GONE);
        mirror_3_lyt.setVisibility(View.GONE);
        // Four copies: the original, a top-to-bottom flip, a left-to-right flip, and both flips
        // together, which equal a half-turn rotation.
        img1.setImageBitmap(bitmap);
        img2.setImageBitmap(flip(bitmap, 0));
        img3.setImageBitmap(flip(bitmap, 1));
        // Each call makes new flipped bitmaps from bitmap and keeps nothing between taps; the
        // nested call flips the left-to-right copy again rather than the original.
        img4.setImageBitmap(flip(flip(bitmap, 1), 0));

    }

    public void setMirror4lyt() {
        mirror_1_lyt.setVisibility(View.GONE);
        mirror_2_lyt.setVisibility(View.GONE);
        mirror_3_lyt.setVisibility(View.GONE);
        mirror_4_lyt.setVisibility(View.VISIBLE);
        // The original beside its left-to-right mirror.
        img5.setImageBitmap(bitmap);
        img6.setImageBitmap(flip(bitmap, 1));


    }

    public void setMirror3lyt() {
        mirror_2_lyt.setVisibility(View.GONE);
        mirror_1_lyt.setVisibility(View.GONE);
        mirror_4_lyt.setVisibility(View.GONE);
        mirror_3_lyt.setVisibility(View.VISIBLE);
        // The left-to-right mirror and the half-turn copy; setMirror1lyt fills img9 and img10 with
        // the same pair.
        img7.setImageBitmap(flip(bitmap, 1));
        img8.setImageBitmap(flip(flip(bitmap, 1), 0));

    }

    public void setMirror1lyt() {
        mirror_2_lyt.setVisibility(View.GONE);
        mirror_3_lyt.setVisibility(View.GONE);
        mirror_4_lyt.setVisibility(View.GONE);
        mirror_1_lyt.setVisibility(View.VISIBLE);
        img9.setImageBitmap(flip(bitmap, 1));
        img10.setImageBitmap(flip(flip(bitmap, 1), 0));


    }

    public static Bitmap flip(Bitmap src, int type) {
        // preScale with -1 on one axis mirrors that axis; for a 100 by 50 source, type 0 moves row
        // 0 to row 49 and type 1 moves column 0 to column 99.
        Matrix matrix = new Matrix();

        // vertical
        if (type == 0) {
            matrix.preScale(1.0f, -1.0f);
        }
        // horizontal
        else if (type == 1) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // Any type other than 0 or 1 returns null without touching src.
            return null;
        }

        // createBitmap applies the matrix over the whole source with filtering and returns a new
        // bitmap of the same size.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only request code 1 with RESULT_OK is handled: the picked image is decoded into bmp and
        // mirror strip 1 is shown; a stream that cannot be opened is only logged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = imageReturnedIntent.getData();
                        final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        bmp = BitmapFactory.decodeStream(imageStream);

                        setMirror1lyt();


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    private void showDeleteDialog(final View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are you sure you want to delete").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes removes v from mlayout, label or any other child, so it also leaves
                        // later saved images; No only closes the dialog.
                        mlayout.removeView(v);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    public void showcolordialog() {
        // The OK button is looked up after show() and gets a new listener on every call, so it
        // always acts on the current textDynamic.
        cp.show();
        Button okColor = (Button) cp.findViewById(R.id.okColorButton);
        okColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no label yet, the text dialog opens instead and the picked color is not
                // kept.
                if (textDynamic != null) {
                    textDynamic.setTextColor(cp.getColor());
                } else {
                    showtextdialog();
                }
                cp.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Deletes the temp mixed image and releases the click sound. If mFileTemp1 is null here, this
     * throws.
     */
    @Override
    public void onDestroy() {
        // Only the temp render is removed; the numbered saves and the photo copy in imageFile stay
        // on disk.
        if (mFileTemp1.exists()) {
            mFileTemp1.delete();
        }
        // mp is still null when no toolbar button was tapped.
        if (mp != null) {
            mp.release();
        }

        super.onDestroy();
    }

    private class Builder {
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true makes gestureDetector.onTouchEvent report true for the event that
         * completes a double tap, which SnapDrag takes as its delete signal.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Touch handler on each label: it checks for a double tap, then drags the view so it follows
     * the finger.
     */
    private class SnapDrag implements View.OnTouchListener {

        /**
         * Offset from the finger's raw screen position to the view's x and y at the moment of
         * touch.
         */
        private float dX;
        private float dY;
        private boolean result;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            result = gestureDetector.onTouchEvent(event);
            // a double tap asks whether to remove the view
            if (result) {
                showDeleteDialog(v);
            }
            if (isTextMode) {
                // ACTION_MASK strips the pointer index bits so multi-touch actions still match
                // these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // For example, a view at x 100 touched at raw x 150 gives dX -50; moving
                        // the finger to 230 puts the view at 180, keeping the grabbed point under
                        // the finger.
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A zero-duration animation moves the view to the new spot at once.
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();

                        break;
                    default:
                        break;
                }
            }
            // Returning true consumes the touch, including ACTION_DOWN, which the view needs in
            // order to keep receiving the MOVE events of the gesture.
            return isTextMode;
        }
    }


}
