/*
 * Opens the preview's horizontal panel, records the content view's current height in
 * contentHeight, then shows the horizontal label.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewPanelHorizontalClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewPanelHorizontalClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.openPanel(preview.horizontalPanel);
		preview.contentHeight = preview.contentView.getHeight();
		preview.showLabel(R.string.preview_wave_tag_horizontal_name);
	}

}
