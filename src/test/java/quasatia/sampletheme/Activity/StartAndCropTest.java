/*
 * Covers the screens before the editor: the launcher activity, gallery and camera picks, the crop
 * screen, the hand-off to the editor, and ImageUtils' sampling. Picks are answered by writing a
 * red JPEG with photo and feeding its Uri back through receiveResult. Each screen that opens next
 * is built from the intent recorded on the shadow. AdConfig.adsEnabled is static, so adsOn resets
 * it after every test.
 */
package quasatia.sampletheme.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.config.AdConfig;
import quasatia.sampletheme.utils.ImageUtils;
import quasatia.tattoophotoedits.R;

@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {

	@After
	public void adsOn() {
		AdConfig.adsEnabled = true;
	}

	@Test
	public void launcherOpensWithItsButtonsAndHidesBannersWhenAdsAreOff() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("quasatia.tattoophotoedits");
		// Resolves the launcher activity from the manifest rather than naming a class, so the test
		// also checks which activity launches.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		// Set before setup, so create already sees ads off.
		AdConfig.adsEnabled = false;
		Activity start = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		assertTrue(start instanceof AcGallary);
		assertEquals(View.VISIBLE, start.findViewById(R.id.gallery).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.camera).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.adView1).getVisibility());
	}

	/** A red JPEG of the given size. */
	static File photo(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Taps the gallery button and answers the pick with file; the screen that opens, if any. */
	static Intent pickFromGallery(AcGallary start, File file, int resultCode) {
		start.findViewById(R.id.gallery).performClick();
		ShadowActivity shadow = shadowOf(start);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		// The for-result record supplies the request intent that receiveResult matches; the plain
		// record is checked for its action.
		assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
		shadow.receiveResult(pick, resultCode, new Intent().setData(Uri.fromFile(file)));
		// null when nothing was started, as in the cancelled case.
		return shadow.getNextStartedActivity();
	}

	static Appdevcropbuild cropScreen(Intent intent) {
		return Robolectric.buildActivity(Appdevcropbuild.class, intent).setup().get();
	}

	@Test
	public void galleryPickOpensTheCropScreenOnThePhotoAndBackReturns() throws Exception {
		AcGallary start = Robolectric.buildActivity(AcGallary.class).setup().get();
		File file = photo(new File(start.getCacheDir(), "picked.jpg"), 60, 30);
		Intent crop = pickFromGallery(start, file, Activity.RESULT_OK);
		assertEquals(Appdevcropbuild.class.getName(), crop.getComponent().getClassName());
		Appdevcropbuild screen = cropScreen(crop);
		assertEquals(60, screen.bitmap.getWidth());
		assertEquals(30, screen.bitmap.getHeight());

		screen.findViewById(R.id.back).performClick();
		assertEquals(AcGallary.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelledPickOpensNothing() throws Exception {
		AcGallary start = Robolectric.buildActivity(AcGallary.class).setup().get();
		File file = photo(new File(start.getCacheDir(), "picked.jpg"), 60, 30);
		// A cancelled pick starts no further screen.
		assertNull(pickFromGallery(start, file, Activity.RESULT_CANCELED));
	}

	@Test
	public void cameraPhotoIsTurnedByItsExifOrientation() throws Exception {
		AcGallary start = Robolectric.buildActivity(AcGallary.class).setup().get();
		start.findViewById(R.id.camera).performClick();
		ShadowActivity shadow = shadowOf(start);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
		// The capture intent names its output file; the test writes the photo there as the camera
		// would.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = photo(new File(output.getPath()), 60, 30);
		ExifInterface exif = new ExifInterface(file.getPath());
		// ORIENTATION_ROTATE_90 on a 60 by 30 photo, so the crop screen is expected to show it
		// turned to 30 by 60.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// Null data: a capture result carries the photo in the output file, not in the intent.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		Appdevcropbuild screen = cropScreen(shadow.getNextStartedActivity());
		assertEquals(30, screen.bitmap.getWidth());
		assertEquals(60, screen.bitmap.getHeight());
	}

	@Test
	public void nextPutsTheCropIntoTheEditorWithAdsOnAndOff() throws Exception {
		// Runs the same flow under both flag values.
		for (boolean ads : new boolean[] { true, false }) {
			AdConfig.adsEnabled = ads;
			// Cleared so the checks below read the bitmap that this pass's Next stored, not the
			// previous pass's.
			SharedState.sourceBitmap = null;
			AcGallary start = Robolectric.buildActivity(AcGallary.class).setup().get();
			Appdevcropbuild screen = cropScreen(
					pickFromGallery(start, photo(new File(start.getCacheDir(), "p.jpg"), 200, 100), Activity.RESULT_OK));
			screen.findViewById(R.id.next).performClick();
			Intent editor = shadowOf(screen).getNextStartedActivity();
			assertEquals(Appdevtattooedits.class.getName(), editor.getComponent().getClassName());
			Bitmap crop = SharedState.sourceBitmap;
			// The crop must be non-empty and fit within the 200 by 100 source.
			assertTrue(crop.getWidth() > 0 && crop.getWidth() <= 200 && crop.getHeight() <= 100);
			Appdevtattooedits edits = Robolectric.buildActivity(Appdevtattooedits.class, editor).setup().get();
			// The editor shows the very bitmap left in SharedState.sourceBitmap.
			assertSame(crop, ((BitmapDrawable) ((ImageView) edits.findViewById(R.id.imView1)).getDrawable()).getBitmap());
		}
	}

	@Test
	public void photosAreSampledDownOnlyWhileTheyStayAsLargeAsTheScreenNeeds() throws Exception {
		File file = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg"), 400, 200);
		// decodeFile takes height, then width, so the image must stay at least 50 wide and 100
		// high. Sample 2 gives 200 by 100 and passes, but sample 4 would give a height of 50, so 2
		// is kept.
		Bitmap half = ImageUtils.decodeFile(file, 100, 50);
		assertEquals(200, half.getWidth());
		assertEquals(100, half.getHeight());
		// size 150 applies to both sides: 200 / 2 = 100 is under 150, so the sample stays 1 and
		// the width stays 400.
		Bitmap whole = ImageUtils.decodeUri(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 150);
		assertEquals(400, whole.getWidth());
	}
}
