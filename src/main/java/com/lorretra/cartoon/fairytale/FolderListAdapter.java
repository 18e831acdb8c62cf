/*
 * Binds PhotoFolder items to rows of the rowphotofolder layout and reuses recycled rows when the
 * list offers them. Each row shows the folder's thumbnail, its last path segment with the item
 * count, its last-modified time and its full path, and the title is highlighted when the folder is
 * selected.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

public final class FolderListAdapter extends ArrayAdapter {
    /**
     * Static and reassigned by every constructor, so all adapters use the inflater of the most
     * recently created one.
     */
    private static LayoutInflater inflater = null;

    public FolderListAdapter(Context ctx) {
        super(ctx, R.layout.rowphotofolder);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A null convertView means there is no row to recycle, so a fresh one is inflated without
        // attaching it to a parent.
        if (vi == null) vi = inflater.inflate(R.layout.rowphotofolder, null);

        PhotoFolder folder = (PhotoFolder)getItem(position);

        ImageView lastPhoto = (ImageView)vi.findViewById(R.id.lastphoto);
        TextView pathAndTotal = (TextView)vi.findViewById(R.id.pathandtotal);
        TextView lastModified = (TextView)vi.findViewById(R.id.lastmodified);
        TextView fullPath = (TextView)vi.findViewById(R.id.fullpath);

        Bitmap thumb = folder.getThumbnail();

        // Without a thumbnail the image is cleared, so a recycled row shows no earlier folder's photo.
        if (thumb != null)
        {
            lastPhoto.setImageBitmap(thumb);
        }
        else
        {
            lastPhoto.setImageDrawable(null);
        }

        File folderObj = new File(folder.getPath());
        String folderName = folderObj.getName();
        int itemCount = folder.getCount();
        // For example a path of /sdcard/DCIM/Camera holding 12 items gives "Camera (12)".
        pathAndTotal.setText(folderName + " (" + itemCount + ")");
        Date modified = new Date(folder.getLastModified());
        lastModified.setText(AppUtils.formatDate("yyyy-MM-dd HH:mm", modified));
        fullPath.setText(folder.getPath());
        // Both branches set colour and typeface, because a recycled row may still carry the other
        // state: selected folders get yellow bold italic, others opaque white normal.
        if (folder.isSelected())
        {
            pathAndTotal.setTextColor(0xffdddd00);
            pathAndTotal.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        }
        else
        {
            pathAndTotal.setTextColor(0xffffffff);
            pathAndTotal.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        return vi;
    }
}
