/*
 * Opens the preview's down panel, records the content view's current height in contentHeight, then
 * shows the down label.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewPanelDownClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewPanelDownClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.openPanel(preview.downPanel);
		preview.contentHeight = preview.contentView.getHeight();
		preview.showLabel(R.string.preview_wave_tag_down_name);
	}

}
