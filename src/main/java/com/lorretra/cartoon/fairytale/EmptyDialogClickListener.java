/*
 * Dialog button handler whose onClick ignores its dialog and button arguments and does nothing.
 */
package com.lorretra.cartoon.fairytale;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	EmptyDialogClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
	
}
