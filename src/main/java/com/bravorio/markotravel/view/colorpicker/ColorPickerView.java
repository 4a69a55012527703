/*
 * A compound view that picks an opaque RGB color with three seek bars. It shows each channel value
 * in a tinted label and the mixed color in a swatch. The mRed, mGreen and mBlue fields hold the
 * current color: each bar change and each setColor call stores values there and then calls update,
 * which redraws the swatch and labels and sets all three bars. getColor rebuilds the color from
 * these fields with alpha fixed at 255. init must inflate and find the child views before any
 * listener or setColor runs.
 */
package com.bravorio.markotravel.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.bravorio.markotravel.R;

import java.util.Locale;

public class ColorPickerView extends RelativeLayout {

    /**
     * Accent colors used to tint each channel's bar and label; GREEN is also the starting color.
     */
    private static final int RED = Color.parseColor("#F44336");
    private static final int GREEN = Color.parseColor("#4CAF50");
    private static final int BLUE = Color.parseColor("#2196F3");

    private AppCompatSeekBar mRedSeekBar;
    private AppCompatSeekBar mGreenSeekBar;
    private AppCompatSeekBar mBlueSeekBar;
    private View mColorView;
    private TextView mRedComponent;
    private TextView mGreenComponent;
    private TextView mBlueComponent;
    /**
     * The current channel values. getColor reads only these fields, not the bars.
     */
    private int mRed;
    private int mGreen;
    private int mBlue;

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The alpha of the given color is dropped. For example, setColor(0x80FF0000) followed by
     * getColor() gives 0xFFFF0000.
     */
    public void setColor(int color) {
        mRed = Color.red(color);
        mGreen = Color.green(color);
        mBlue = Color.blue(color);
        update(mRed, mGreen, mBlue);
    }

    public int getColor() {
        return Color.argb(255, mRed, mGreen, mBlue);
    }

    private void init() {
        // The layout is inflated into this view, so the findViewById calls below find its
        // children. They would return null if called before this line.
        inflate(getContext(), R.layout.color_picker_view, this);

        mColorView = findViewById(R.id.color_view);

        mRedSeekBar = findViewById(R.id.red_seekbar);
        mGreenSeekBar = findViewById(R.id.green_seekbar);
        mBlueSeekBar = findViewById(R.id.blue_seekbar);

        mRedComponent = findViewById(R.id.red_textview);
        mRedComponent.setTextColor(RED);

        mGreenComponent = findViewById(R.id.green_textview);
        mGreenComponent.setTextColor(GREEN);

        mBlueComponent = findViewById(R.id.blue_textview);
        mBlueComponent.setTextColor(BLUE);

        setupSeekbar(mRedSeekBar, RED);
        setupSeekbar(mGreenSeekBar, GREEN);
        setupSeekbar(mBlueSeekBar, BLUE);

        mRedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The new progress is stored before update runs, so update sees the changed
                // channel together with the other two current values.
                mRed = progress;
                update(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mGreenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mGreen = progress;
                update(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mBlueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBlue = progress;
                update(mRed, mGreen, mBlue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs after the listeners are attached and sets the starting color 0x4CAF50, that is red
        // 76, green 175 and blue 80, on the swatch, labels and bars.
        setColor(GREEN);
    }

    private void setupSeekbar(AppCompatSeekBar seekBar, int color) {
        // SRC_IN paints the channel color over the track and thumb while keeping their shapes.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void update(int red, int green, int blue) {
        int color = Color.argb(255, red, green, blue);
        mColorView.setBackgroundColor(color);
        mRedComponent.setText(String.format(Locale.US, "%d", red));
        mGreenComponent.setText(String.format(Locale.US, "%d", green));
        mBlueComponent.setText(String.format(Locale.US, "%d", blue));
        // The fields already hold these values, so a bar listener fired by these calls only stores
        // the same value and calls update with the same three values.
        mRedSeekBar.setProgress(red);
        mGreenSeekBar.setProgress(green);
        mBlueSeekBar.setProgress(blue);
    }
}
