/*
 * Sends the seek bar's progress to the renderer as an offset measured from Preview.defaultOffset.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.SeekBar;

final class OffsetSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

	final Preview preview;
	
	OffsetSeekBarListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Subtracting the default makes that position zero; e.g. progress defaultOffset + 5 gives
		// offset 5.
		preview.renderer.setOffset(progress - Preview.defaultOffset);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
