/*
 * Writes the seek bar's progress into bits 8 to 15, the green byte, of the renderer's tint color.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class GreenChannelSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	GreenChannelSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// An alpha bar at zero is first raised to 128, so a channel change does not leave the tint
		// fully transparent.
		if (preview.alphaSeekBar.getProgress() == 0) {
			preview.alphaSeekBar.setProgress(128);
		}

		// Clearing green before the OR drops the old bits; e.g. 0xFF00F000 with progress 0x12
		// gives 0xFF001200.
		final int val = preview.renderer.getTintColor() & 0xFFFF00FF;
		
		preview.renderer.setTintColor(val | (progress << 8));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
