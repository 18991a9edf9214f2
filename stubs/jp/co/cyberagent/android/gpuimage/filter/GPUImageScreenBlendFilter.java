/*
 * Stand-in for GPUImage's screen blend filter: setBitmap takes the effect image, which is
 * stretched over the photo and screen-blended onto it on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageScreenBlendFilter {
	private Bitmap effect;

	public void setBitmap(Bitmap effect) {
		this.effect = effect;
	}

	/** Called by the GPUImage stand-in in place of rendering. */
	public Bitmap apply(Bitmap photo) {
		int width = photo.getWidth(), height = photo.getHeight();
		int effectWidth = effect.getWidth(), effectHeight = effect.getHeight();
		int[] pixels = new int[width * height];
		int[] effectPixels = new int[effectWidth * effectHeight];
		photo.getPixels(pixels, 0, width, 0, 0, width, height);
		effect.getPixels(effectPixels, 0, effectWidth, 0, 0, effectWidth, effectHeight);
		for (int y = 0; y < height; y++) {
			int effectRow = y * effectHeight / height * effectWidth;
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				pixels[i] = screen(pixels[i], effectPixels[effectRow + x * effectWidth / width]);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/** Screen blend, channel by channel: 1 - (1 - a)(1 - b); the photo keeps its alpha. */
	private static int screen(int a, int b) {
		int result = a & 0xff000000;
		for (int shift = 0; shift < 24; shift += 8) {
			int ca = (a >> shift) & 0xff, cb = (b >> shift) & 0xff;
			result |= (255 - (255 - ca) * (255 - cb) / 255) << shift;
		}
		return result;
	}
}
