/*
 * Click listener that routes every click on its view to the preview's handleClick method.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class PreviewSelectListener
	implements View.OnClickListener {
	final Preview preview;

	PreviewSelectListener(Preview ref) {
		preview = ref;
	}
	
	@Override
	public final void onClick(View v) {
		preview.handleClick();
	}
}
