package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Sets the second option to false and swaps buttons so only the hide button shows.
 */
final class ShowSecondPanelClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ShowSecondPanelClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setSecondOption(false);
		preview.secondHideButton.setVisibility(View.VISIBLE);
		preview.secondShowButton.setVisibility(View.GONE);
		preview.showLabel(R.string.preview_property_bar_11_tag);
	}

}
