/*
 * Steps the preview's stepper back by one, then updates the selection and calls closePanel.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class DecrementStepClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	DecrementStepClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.stepper.step(-1);
		preview.updateSelection();
		preview.closePanel();
	}

}
