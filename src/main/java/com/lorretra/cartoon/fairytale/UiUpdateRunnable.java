/*
 * Fetches preview data once through AppUtils.fetch when none is cached, then hands
 * preview.uiUpdater to runOnUiThread.
 */
package com.lorretra.cartoon.fairytale;

final class UiUpdateRunnable implements Runnable {

	final Preview preview;
	
	UiUpdateRunnable(Preview preview) {
		this.preview = preview;
	}
	
	@Override
	public final void run() {
		if (preview.fetchedData == null) {
			preview.fetchedData = AppUtils.fetch(preview);
		}
		preview.runOnUiThread(preview.uiUpdater);
	}

}
