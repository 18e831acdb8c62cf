/*
 * Moves the horizontal pan bar to 50, the center that PanXSeekBarListener maps to a pan of zero.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class ResetPanXClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ResetPanXClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.panXSeekBar.setProgress(50);
	}

}
