/*
 * Opens the preview's vertical panel, records the content view's current height in contentHeight,
 * then shows the vertical label.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewPanelVerticalClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	PreviewPanelVerticalClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.openPanel(preview.verticalPanel);
		preview.contentHeight = preview.contentView.getHeight();
		preview.showLabel(R.string.preview_wave_tag_vertical_name);
	}

}
