/*
 * Grid adapter that maps each path in the array to one cell. It reuses recycled ImageViews and
 * sizes new ones square to the grid's column width. Each getView decodes its file twice: first the
 * bounds only, then a sampled bitmap small enough for a thumbnail.
 */
package com.misavio.luxuryphotoframes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One cell for each path, in order, each showing a downscaled thumbnail of that file.
 */
public class ImageGridAdapter extends BaseAdapter {
	private static final int THUMB_SIZE = 240;
	private final Context context;
	/**
	 * Positions index this array directly, and an item's id is its position.
	 */
	private final String[] filePaths;

	public ImageGridAdapter(Context context, String[] filePaths) {
		this.context = context;
		this.filePaths = filePaths;
	}

	@Override
	public int getCount() {
		return filePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return filePaths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes any recycled view came from this adapter, so it is an ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
					((GridView) parent).getColumnWidth()));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Reads the size first, then decodes at the largest power-of-two step still above a cell.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePaths[position], options);
		options.inSampleSize = 1;
		// The step doubles while halving once more would still keep both sides at or above 240.
		// For a 600-pixel square, 600/2=300 passes and 600/4=150 fails, so inSampleSize ends at 2
		// and the thumbnail is 300 pixels wide.
		while (options.outWidth / (options.inSampleSize * 2) >= THUMB_SIZE
				&& options.outHeight / (options.inSampleSize * 2) >= THUMB_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The same options are reused with bounds-only turned off, so this decode returns a real
		// bitmap at 1/inSampleSize of each side.
		imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
		return imageView;
	}
}
