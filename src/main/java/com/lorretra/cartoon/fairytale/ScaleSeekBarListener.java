/*
 * Converts progress to a scale factor around 1.0: each step from 50 adds or removes 0.02, so 0
 * gives 0.0, 50 gives 1.0 and 100 gives 2.0.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class ScaleSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	ScaleSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.renderer.setScale(1.0f + ((progress - 50) * 0.02f));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
