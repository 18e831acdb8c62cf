/*
 * Moves the offset bar back to Preview.defaultOffset, the position that OffsetSeekBarListener maps
 * to zero.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class ResetOffsetClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ResetOffsetClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.offsetSeekBar.setProgress(Preview.defaultOffset);
	}

}
