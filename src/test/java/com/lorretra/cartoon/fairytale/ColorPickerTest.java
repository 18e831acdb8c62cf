/*
 * Drives ColorPickerDialog through Robolectric by touching its picker view directly. The test
 * class is the dialog's ColorCallback, so the picked field records what the dialog hands on. Each
 * dialog opens with opaque red as its colour.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest implements ColorCallback
{
    /**
     * This field is not reset between dialogs; each assert follows a new pick.
     */
    private int picked = 0;

    @Override
    public void onColorPicked(int color)
    {
        picked = color;
    }

    private ColorPickerDialog show()
    {
        ColorPickerDialog dialog = new ColorPickerDialog(RuntimeEnvironment.getApplication(), this, "colour", 0xFFFF0000);
        dialog.show();
        return dialog;
    }

    private static void touch(ColorPickerDialog dialog, float x, float y)
    {
        // The picker is the first child of the content frame, and its onTouchEvent gets an
        // ACTION_DOWN directly, without view dispatch.
        View picker = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        picker.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void hueThenShadePicksAColourAndTheButtonsHandItOn()
    {
        ColorPickerDialog dialog = show();
        // x 138 is strip column 128, hue 179, whose strip colour is rgb(0, 252, 255); (100, 200) on
        // the square is column 90, row 150 of its shades.
        touch(dialog, 138, 20);
        touch(dialog, 100, 200);
        // After the two picks, this touch hands the shade to the callback and closes the dialog.
        touch(dialog, 74, 336);
        assertEquals(Color.rgb(67, 104, 105), picked);
        assertFalse(dialog.isShowing());

        dialog = show();
        // On a fresh dialog this touch reports opaque black and also closes it.
        touch(dialog, 200, 336);
        assertEquals(0xFF000000, picked);
        assertFalse(dialog.isShowing());
    }
}
