/*
 * Writes the seek bar's progress into bits 16 to 23, the red byte, of the renderer's tint color.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class RedChannelSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	RedChannelSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// An alpha bar at zero is first raised to 128, so a channel change does not leave the tint
		// fully transparent.
		if (preview.alphaSeekBar.getProgress() == 0) {
			preview.alphaSeekBar.setProgress(128);
		}

		// Clearing red before the OR drops the old bits; e.g. 0x80AB0000 with progress 0x34 gives
		// 0x80340000.
		final int val = preview.renderer.getTintColor() & 0xFF00FFFF;
		
		preview.renderer.setTintColor(val | (progress << 16));		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
