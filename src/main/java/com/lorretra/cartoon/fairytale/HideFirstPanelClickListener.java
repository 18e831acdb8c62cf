package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Turns both options off, then swaps buttons so only the show button shows.
 */
final class HideFirstPanelClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	HideFirstPanelClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setFirstOption(false);
		preview.renderer.setSecondOption(false);
		preview.firstHideButton.setVisibility(View.GONE);
		preview.firstShowButton.setVisibility(View.VISIBLE);
		preview.showLabel(R.string.preview_property_bar_10_tag);
	}

}
