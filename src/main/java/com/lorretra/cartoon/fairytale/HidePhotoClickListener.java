package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Hides the photo and swaps buttons so only the show button shows.
 */
final class HidePhotoClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	HidePhotoClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		// Changes only the preview renderer; apply() is what writes photo_hidden to lwp_settings.
		preview.renderer.setPhotoHidden(true);
		preview.showPhotoButton.setVisibility(View.VISIBLE);
		preview.hidePhotoButton.setVisibility(View.GONE);
		preview.showLabel(R.string.preview_property_bar_12_tag);
	}

}
