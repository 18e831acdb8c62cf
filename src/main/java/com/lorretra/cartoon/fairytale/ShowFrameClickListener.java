package com.lorretra.cartoon.fairytale;

import android.view.View;

/**
 * Turns the frame on and shows the photo, then swaps buttons so only the hide button shows.
 */
final class ShowFrameClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ShowFrameClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.renderer.setFrameShown(true);
		// Also clears photoHidden, so showing the frame always shows the photo; nothing is saved
		// until apply().
		preview.renderer.setPhotoHidden(false);
		preview.showFrameButton.setVisibility(View.GONE);
		preview.hideFrameButton.setVisibility(View.VISIBLE);
		preview.showLabel(R.string.preview_property_bar_9_tag);
	}

}
