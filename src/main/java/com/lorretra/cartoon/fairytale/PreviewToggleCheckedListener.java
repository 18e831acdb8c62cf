/*
 * Copies the toggle button's checked state into preview.toggleEnabled, then calls updateToggle
 * after the flag holds the new state.
 */
package com.lorretra.cartoon.fairytale;

import android.widget.CompoundButton;

final class PreviewToggleCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final Preview preview;
	
	PreviewToggleCheckedListener(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		preview.toggleEnabled = isChecked;
		preview.updateToggle();
	}

}
