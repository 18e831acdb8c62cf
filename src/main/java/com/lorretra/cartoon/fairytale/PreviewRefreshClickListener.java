/*
 * Click handler that calls refresh on the preview, whichever view was clicked.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewRefreshClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewRefreshClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.refresh();
	}

}
