/*
 * Dialog button handler that clears preview.toggleEnabled, unchecks the toggle button and then
 * dismisses the dialog.
 */
package com.lorretra.cartoon.fairytale;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	DismissDialogClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		preview.toggleEnabled = false;
		preview.toggleButton.setChecked(false);
		dialog.dismiss();
	}
	
}
