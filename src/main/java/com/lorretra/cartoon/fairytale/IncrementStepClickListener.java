/*
 * Steps the preview's stepper forward by one, then updates the selection and calls closePanel.
 */
package com.lorretra.cartoon.fairytale;

import android.view.View;

final class IncrementStepClickListener implements android.view.View.OnClickListener {

	final Preview preview;
	
	IncrementStepClickListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onClick(View v) {
		preview.stepper.step(1);
		preview.updateSelection();
		preview.closePanel();
	}

}
