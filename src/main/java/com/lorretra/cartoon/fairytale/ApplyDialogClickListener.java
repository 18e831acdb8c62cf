/*
 * Dialog button handler that calls apply on the preview's renderer, whichever button index it
 * receives.
 */
package com.lorretra.cartoon.fairytale;

import android.content.DialogInterface;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	ApplyDialogClickListener(Preview preview) {
		this.preview = preview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		preview.renderer.apply();
	}
	
}
