/*
 * Runs the wallpaper's update loop: each step updates every visible, enabled item, then sleeps for
 * what remains of 1000 / stepRate milliseconds. It stops once engine.running is false or
 * engine.updateThread names another thread, and failures within a step are swallowed.
 */
package com.lorretra.cartoon.fairytale;

final class FrameUpdateLoop
	implements Runnable {
	
	final WallpaperEngine engine;
	
	FrameUpdateLoop(WallpaperEngine ref) {
		engine = ref;
	}
	
	@Override
	public final void run() {
		while ((engine.running) &&
			(engine.updateThread.getId() == Thread.currentThread().getId())) {
			long updateTime = System.currentTimeMillis();
			
			try {
				for (int i = 0; (engine.items != null) && (i < engine.items.size()); i++) {
					WallpaperItem item = engine.items.get(i);
					if ((!item.isHidden()) && (!item.isDisabled())) {
						item.update();
					}
				}
			} catch (Exception e) {
			} 
			
			updateTime = System.currentTimeMillis() - updateTime;
			// With stepRate 25 a step is 40 ms, so a 15 ms update leaves 25 ms of sleep; an update
			// slower than 40 ms is clamped to no sleep.
			long sleepTime = 1000 / WallpaperEngine.stepRate - updateTime;
			if (sleepTime < 0L) sleepTime = 0L;
			try
			{
				Thread.sleep(sleepTime);
			}
			catch (Exception e)
			{
			}
		}
	}
}
