package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Turns the frame off and shows the photo, then swaps buttons so only the show button shows.
 */
final class HideFrameClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	HideFrameClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setFrameShown(false);
		// Also clears photoHidden, so turning the frame off always shows the photo; nothing is
		// saved until apply().
		preview.renderer.setPhotoHidden(false);
		preview.hideFrameButton.setVisibility(View.GONE);
		preview.showFrameButton.setVisibility(View.VISIBLE);
		preview.showLabel(R.string.preview_property_bar_10_tag);
	}

}
