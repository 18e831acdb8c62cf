/*
 * Rebuilds the adapter from Preview.fetchedData and points the stepper at the folder whose path
 * equals the saved "photo_folder", or at the first folder if none matches; updateSelection then
 * marks, saves and previews that folder.
 */
package com.lorretra.cartoon.fairytale;

/**
 * On the UI thread: fills the folder list with the fetched folders and selects the saved one.
 */
final class FolderListUpdater implements Runnable
{
    final Preview preview;

    FolderListUpdater(Preview ref)
    {
        preview = ref;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run()
    {
        String saved = preview.prefs.getString("photo_folder", "");
        preview.adapter.clear();
        // Reset before the null check, so with no fetched data the stepper holds zero folders and
        // updateSelection returns without saving anything.
        preview.stepper.index = 0;
        preview.stepper.count = 0;
        if (preview.fetchedData != null)
        {
            for (int i = 0; i < preview.fetchedData.size(); i++)
            {
                PhotoFolder folder = preview.fetchedData.get(i);
                if (folder.getPath().equals(saved)) preview.stepper.index = i;
                preview.adapter.add(folder);
            }
            preview.stepper.count = preview.fetchedData.size();
        }
        preview.updateSelection();
    }
}
