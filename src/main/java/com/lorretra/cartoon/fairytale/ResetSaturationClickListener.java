/*
 * Moves the saturation bar to 0, which SaturationSeekBarListener passes to the renderer unchanged.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class ResetSaturationClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ResetSaturationClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.saturationSeekBar.setProgress(0);
	}

}
