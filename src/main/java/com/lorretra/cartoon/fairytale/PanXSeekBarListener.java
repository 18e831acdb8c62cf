/*
 * Turns the bar's progress into a horizontal pan centered on 50, unless the renderer reports pan
 * locked.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class PanXSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	PanXSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// While locked, the bar is forced back to its center of 50 and setPanX is not called.
		if (preview.renderer.isPanLocked()) {
			seekBar.setProgress(50);
		} else {
			preview.renderer.setPanX(progress - 50);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
