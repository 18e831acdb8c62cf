/*
 * Click handler that only calls closePanel on the preview, whichever view was clicked.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewPressClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewPressClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.closePanel();
	}

}
