/*
 * Supplies grid cells for one tattoo category, reading each image from assets by name. The folder
 * is fixed once, in the constructor, from SharedState.tattooCategory, so a later category change
 * needs a new adapter. Each getView opens and decodes its asset again.
 */
package quasatia.sampletheme.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import quasatia.sampletheme.Otherstuff.SharedState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells for the tattoos of one category: each name is an image in the asset folder of
 * SharedState.tattooCategory (1 is love, n is love&lt;n&gt;).
 */
public class TattooAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> names;
	private final String folder;

	public TattooAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
		// Category 1, and any value of 0 or below, maps to folder love; 3 maps to love3.
		folder = SharedState.tattooCategory > 1 ? "love" + SharedState.tattooCategory : "love";
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		try {
			InputStream in = context.getAssets().open(folder + "/" + names.get(position));
			cell.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			// A missing or unreadable asset leaves the cell blank, so it doesn't show the recycled
			// cell's old image.
			cell.setImageDrawable(null);
		}
		return cell;
	}
}
