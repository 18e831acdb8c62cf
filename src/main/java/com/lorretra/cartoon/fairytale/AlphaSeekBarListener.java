/*
 * Replaces the top (alpha) byte of the renderer's tint color with the bar's progress, keeping red,
 * green and blue.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class AlphaSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	AlphaSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Clearing the old alpha first means the OR sets it rather than merging bits; e.g.
		// progress 128 gives alpha 0x80.
		final int val = preview.renderer.getTintColor() & 0x00FFFFFF;
		
		preview.renderer.setTintColor(val | (progress << 24));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
