/*
 * Moves the vertical pan bar to 50, the center that PanYSeekBarListener maps to a pan of zero.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class ResetPanYClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ResetPanYClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.panYSeekBar.setProgress(50);
	}

}
