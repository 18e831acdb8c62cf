/*
 * Passes a colour picked in the dialog to the dialog's callback, then dismisses the dialog.
 */
package com.lorretra.cartoon.fairytale;

final class ColorSelectedListener
	implements ColorCallback {
	
	final ColorPickerDialog dialog;
	
	ColorSelectedListener(ColorPickerDialog ref) {
		dialog = ref;
	}
	
	@Override
	public final void onColorPicked(int color)
    {
        ColorCallback callback = dialog.callback;
        callback.onColorPicked(color);
        dialog.dismiss();
    }
}
