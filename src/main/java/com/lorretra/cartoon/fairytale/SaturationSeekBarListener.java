/*
 * Passes the seek bar's progress straight to the renderer as saturation, with no scaling or
 * offset, so the bar's range is the saturation range.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class SaturationSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	SaturationSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		preview.renderer.setSaturation(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
