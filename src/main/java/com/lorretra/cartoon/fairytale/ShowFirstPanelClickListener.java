package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Turns the first option on and the second off, then swaps buttons so only the hide button shows.
 */
final class ShowFirstPanelClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ShowFirstPanelClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setFirstOption(true);
		preview.renderer.setSecondOption(false);
		preview.firstShowButton.setVisibility(View.GONE);
		preview.firstHideButton.setVisibility(View.VISIBLE);
		preview.showLabel(R.string.preview_property_bar_9_tag);
	}

}
