/*
 * Makes one pass over the engine's items, calling preload on each visible, enabled one and pausing
 * 5 ms after each so the work is spread out.
 */
package com.lorretra.cartoon.fairytale;

final class ItemUpdateTask
	implements Runnable {
	
	final WallpaperEngine engine;
	
	ItemUpdateTask(WallpaperEngine ref) {
		engine = ref;
	}
	
	@Override
	public final void run() {
		for (int i = 0; (engine.items != null) && (i < engine.items.size()); i++) {
			WallpaperItem item = engine.items.get(i);
			if ((!item.isHidden()) && (!item.isDisabled())) {
				item.preload();
				try {
					Thread.sleep(5L);
				} catch (Exception e) {
				}
			}
		}
	}
}
