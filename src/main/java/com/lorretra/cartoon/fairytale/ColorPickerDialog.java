package com.lorretra.cartoon.fairytale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog
{
    ColorCallback callback;
    String title;
    private int initialColor;
    private int selectedColor;

    public ColorPickerDialog(Context context, ColorCallback colorCallback, String title, int initialColor)
    {
        super(context);
        this.callback = colorCallback;
        this.title = title;
        this.initialColor = initialColor;
        // Opaque black, passed to the picker view as its second colour value next to initialColor.
        selectedColor = 0xFF000000;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ColorSelectedListener listener = new ColorSelectedListener(this);
        ColorPickerView colorView = new ColorPickerView(getContext(),
                                                        listener,
                                                        initialColor,
                                                        selectedColor);
        setContentView(colorView);
        // The title string given to the constructor is stored but not used here; the title always
        // comes from this resource.
        setTitle(R.string.settings_bg_color_dialog);
    }
}
