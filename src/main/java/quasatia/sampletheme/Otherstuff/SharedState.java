package quasatia.sampletheme.Otherstuff;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Values that the screens hand on to each other: the picked image, the photo being edited, the
 * chosen tattoo of each category, and the tattoos placed in the editor.
 */
public class SharedState {
	public static Uri imageUri;
	public static Bitmap sourceBitmap, editedBitmap;
	/** 1 to 7: the asset folder love, love2 … love7 that the tattoo list shows. */
	public static int tattooCategory;
	public static String loveTattoo, love2Tattoo, love3Tattoo, love4Tattoo, love5Tattoo, love6Tattoo, love7Tattoo;
	/** Index-aligned: tattoo n (1-based) is tattooViews.get(n-1) at opacity tattooOpacities.get(n-1). */
	public static ArrayList<TattoView> tattooViews = new ArrayList<TattoView>();
	public static ArrayList<Integer> tattooOpacities = new ArrayList<Integer>();
	/** The selected tattoo's number, 1-based; 0 when none is selected. */
	public static int selectedTattoo;
	public static int lastTattooId;
}
