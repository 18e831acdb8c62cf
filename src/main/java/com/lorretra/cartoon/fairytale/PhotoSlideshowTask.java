/*
 * Cycles the wallpaper's photo items: it collects once the indices of visible, enabled items of
 * type "photo", then repeatedly asks one to show its next picture, waits photoInterval seconds and
 * rescans folders when the photo loader is idle. It runs while engine.running holds and
 * engine.slideshowThread is the current thread.
 */
package com.lorretra.cartoon.fairytale;

import java.util.Vector;

final class PhotoSlideshowTask
	implements Runnable
{
	final WallpaperEngine engine;

	PhotoSlideshowTask(WallpaperEngine ref)
	{
		engine = ref;
	}

	@Override
	public final void run()
	{
		int nextIndex = 0;
		Vector<Integer> photos = new Vector<Integer>();
		for (int i = 0; (engine.items != null) && (i < engine.items.size()); i++)
		{
			WallpaperItem item = engine.items.get(i);
			if (("photo".equalsIgnoreCase(item.getType())) && (!item.isHidden()) && (!item.isDisabled())) photos.add(i);
		}
		// With no photos there is nothing to show; buildItems and onVisibilityChanged start a new thread.
		if (photos.isEmpty()) return;
		// An interval of 10 gives 10000 ms, waited out in 100 ms sleeps so a stopped engine ends
		// the wait within about 100 ms.
		long photoSwitchDelay = WallpaperEngine.photoInterval * 1000L;
		nextIndex = 0;
		while ((engine.running) && (engine.slideshowThread.getId() == Thread.currentThread().getId()))
		{
			try
			{
				// order 1 picks photos at random
				if (WallpaperEngine.photoOrder == 1) nextIndex = AppUtils.randomInt(photos.size());
				Integer itemIndex = photos.get(nextIndex);
				((PhotoItem) engine.items.get(itemIndex)).showNext();
				long switchStart = System.currentTimeMillis();
				while (System.currentTimeMillis() - switchStart < photoSwitchDelay)
					if (engine.running)  Thread.sleep(100L);
				else break;
				// When the loader is idle the folders are rescanned.
				if ((engine.photoLoader.getQueueSize() <= 0) && (engine.photoLoader.getActiveCount() == 0))
				{
					engine.photoLoader.reset();
					engine.photoLoader.scan();
					Thread.sleep(1000L);
				}
				// In random order this value is overwritten on the next pass; in sequential order
				// it wraps to 0 after the last photo.
				nextIndex++;
				if (nextIndex >= photos.size()) nextIndex = 0;
			}
			catch (Exception e)
			{
			}
		}
	}
}
