/*
 * Stand-in for the GPUImage renderer, which draws with OpenGL that no machine here has: the
 * filter is computed on the CPU instead (see GPUImageScreenBlendFilter).
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

public class GPUImage {
	private GPUImageScreenBlendFilter filter;

	public GPUImage(Context context) {
	}

	public void setFilter(GPUImageScreenBlendFilter filter) {
		this.filter = filter;
	}

	/** A new bitmap: the filter's result on the given one, which stays as it was. */
	public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		return filter.apply(bitmap);
	}
}
