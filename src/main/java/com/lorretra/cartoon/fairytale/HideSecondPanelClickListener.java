package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Sets the second option to true and swaps buttons so only the show button shows.
 */
final class HideSecondPanelClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	HideSecondPanelClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setSecondOption(true);
		preview.secondShowButton.setVisibility(View.VISIBLE);
		preview.secondHideButton.setVisibility(View.GONE);
		preview.showLabel(R.string.preview_property_bar_12_tag);
	}

}
