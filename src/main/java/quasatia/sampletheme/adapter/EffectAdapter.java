/*
 * Feeds a strip of effect thumbnails from an array of drawable resource ids. Position, item id and
 * array index are the same number, so a click listener can use the id directly as the effect
 * number.
 */
package quasatia.sampletheme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One thumbnail a position; the item id is the position, so id 0 is the "none" thumbnail. */
public class EffectAdapter extends BaseAdapter {
	private final Context context;
	private final int[] thumbnailIds;

	public EffectAdapter(Context context, int[] thumbnailIds) {
		this.context = context;
		this.thumbnailIds = thumbnailIds;
	}

	@Override
	public int getCount() {
		return thumbnailIds.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbnailIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell only when it is an ImageView; null or any other view gets a new
		// one.
		ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		thumbnail.setImageResource(thumbnailIds[position]);
		return thumbnail;
	}
}
