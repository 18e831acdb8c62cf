/*
 * Callback through which ColorPickerView reports the color chosen by a swatch tap.
 */
package com.lorretra.cartoon.fairytale;

public interface ColorCallback {
	void onColorPicked(int color);
}
