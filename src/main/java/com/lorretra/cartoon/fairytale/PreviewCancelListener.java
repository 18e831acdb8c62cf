/*
 * Forwards a dialog cancel, such as from the back key or an outside tap, to preview.handleCancel.
 */
package com.lorretra.cartoon.fairytale;

import android.content.DialogInterface;

final class PreviewCancelListener implements android.content.DialogInterface.OnCancelListener {

	final Preview preview;
	
	PreviewCancelListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		preview.handleCancel();
	}

}
