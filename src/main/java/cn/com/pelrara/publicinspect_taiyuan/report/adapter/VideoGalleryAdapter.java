/*
 * Shows video items in a Gallery as micro thumbnails taken from the MediaStore. Each item's key is
 * used as the video's file path and matched against the DATA column to find its media id, which
 * then selects the thumbnail. The lookup runs only when no view is passed in; a passed view is
 * returned as it is.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

import java.util.ArrayList;

public class VideoGalleryAdapter extends BaseAdapter {
	

    private Context context;
    private ArrayList items;

    public VideoGalleryAdapter(Context currentContext, ArrayList imageItems) {
        context = currentContext;
        items = imageItems;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Casts the stored element, so every element of the list must be a MultimediaItem.
     */
    public MultimediaItem getItem(int position) {
        return (MultimediaItem) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgvThumbnail;
        // New views get the lookup, scale type, layout params and background. Any failure in the
        // lookup falls back to the media_to_download drawable, for example a null cursor or getInt
        // throwing on an empty result.
        if (convertView == null) {
            imgvThumbnail = new ImageView(context);
            Cursor cursor = null;
            try {
                ContentResolver cr = context.getContentResolver();
			    cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
			            new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=?",
			            new String[] { getItem(position).getKey() }, null);
			    // With no matching row, moveToNext returns false and the getInt below throws,
			    // which sends control to the fallback image.
			    cursor.moveToNext();
			    int videoId = cursor.getInt(0);
			    Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, Images.Thumbnails.MICRO_KIND,
					null);
                imgvThumbnail.setImageBitmap(bitmap);
            }catch (Exception e) {
                imgvThumbnail.setImageResource(R.drawable.media_to_download);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            imgvThumbnail.setScaleType(ScaleType.CENTER_INSIDE);
            // Gallery.LayoutParams are needed because the view is placed in a Gallery;
            // WRAP_CONTENT lets the thumbnail's own size decide.
            imgvThumbnail.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imgvThumbnail.setBackgroundResource(R.drawable.gallery_background);
        }
        else {
        	imgvThumbnail = (ImageView) convertView;
        }
        return imgvThumbnail;
    }

}
