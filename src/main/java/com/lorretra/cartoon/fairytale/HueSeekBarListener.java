/*
 * Maps the seek bar's progress to a hue for the renderer, with progress 180 as hue 0.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class HueSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	HueSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Shifts by 180 and wraps values below zero up by 360; e.g. progress 200 gives 20 and
		// progress 90 gives 270.
		preview.renderer.setHue(progress >= 180 ? (progress - 180) : ((progress - 180) + 360));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
