/*
 * Click handler that asks the preview to show the dialog with id 0, whichever view was clicked.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class ShowDialogClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	ShowDialogClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.showDialog(0);
	}

}
