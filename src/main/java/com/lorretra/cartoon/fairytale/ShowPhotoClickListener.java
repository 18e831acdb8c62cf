package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Shows the photo and swaps buttons so only the hide button shows.
 */
final class ShowPhotoClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ShowPhotoClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		// The renderer flag changes first; the buttons then show only the action that undoes it.
		preview.renderer.setPhotoHidden(false);
		preview.hidePhotoButton.setVisibility(View.VISIBLE);
		preview.showPhotoButton.setVisibility(View.GONE);
		preview.showLabel(R.string.preview_property_bar_11_tag);
	}

}
