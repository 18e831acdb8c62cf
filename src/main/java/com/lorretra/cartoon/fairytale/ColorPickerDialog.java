/*
 * Shows a dialog whose only content is a ColorPickerView, starting at a given colour with opaque
 * black as its default. A ColorSelectedListener sits between the view and the caller's callback,
 * so a pick reaches the callback and then closes the dialog. The title passed in is kept in a
 * field, while the shown title comes from a string resource.
 */
package com.lorretra.cartoon.fairytale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog
{
    /**
     * Read by ColorSelectedListener when a colour is picked, which is why it is package-visible.
     */
    ColorCallback callback;
    String title;
    private int initialColor;
    private int defaultColor;

    public ColorPickerDialog(Context context, ColorCallback colorCallback, String title, int initialColor)
    {
        super(context);
        this.callback = colorCallback;
        this.title = title;
        this.initialColor = initialColor;
        // Opaque black, the colour that the picker's default button gives back.
        defaultColor = 0xFF000000;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The listener needs this dialog both to reach the caller's callback and to dismiss it.
        ColorSelectedListener listener = new ColorSelectedListener(this);
        ColorPickerView colorView = new ColorPickerView(getContext(),
                                                        listener,
                                                        initialColor,
                                                        defaultColor);
        setContentView(colorView);
        setTitle(R.string.settings_bg_color_dialog);
    }
}
