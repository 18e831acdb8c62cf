/*
 * Opens the preview's up panel, records the content view's current height in contentHeight, then
 * shows the up label.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewPanelUpClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewPanelUpClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.openPanel(preview.upPanel);
		preview.contentHeight = preview.contentView.getHeight();
		preview.showLabel(R.string.preview_wave_tag_up_name);
	}

}
