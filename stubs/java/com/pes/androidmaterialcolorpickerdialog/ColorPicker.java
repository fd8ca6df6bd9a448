// Stand-in for the material colour picker dialog library, which is not on Maven Central: a small
// working replacement with three sliders for red, green and blue and an OK button, okColorButton.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private final int[] rgb;
    private SeekBar red, green, blue;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        rgb = new int[]{red, green, blue};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);
        red = slider(R.id.redSeekBar, rgb[0]);
        green = slider(R.id.greenSeekBar, rgb[1]);
        blue = slider(R.id.blueSeekBar, rgb[2]);
    }

    private SeekBar slider(int id, int value) {
        SeekBar seekBar = (SeekBar) findViewById(id);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        rgb[seekBar == red ? 0 : seekBar == green ? 1 : 2] = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public int getColor() {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }
}
