/*
 * Drives the editor screen under Robolectric. Each test starts it on a fixed grey photo, reaches
 * other screens through the intents the editor records, and checks the results through SharedState
 * and the views. start and editor set up the activity. place runs the list screen and feeds its
 * result back. touch builds one- or two-finger events on the editor frame, and centre maps a
 * tattoo's image centre into frame coordinates. SharedState is static, so start empties the tattoo
 * lists and each test begins with none.
 */
package quasatia.sampletheme.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import quasatia.sampletheme.Otherstuff.HorizontalListView;
import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.Otherstuff.TattoView;
import quasatia.tattoophotoedits.R;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** The editor on a 200 by 150 grey photo, started, with its window focused as after start. */
	static ActivityController<Appdevtattooedits> start() {
		// At 200 by 150, pixel (100, 75), which the effect test reads, is the centre.
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		SharedState.sourceBitmap = photo;
		SharedState.tattooViews.clear(); // as in a new process: none left from another test
		SharedState.tattooOpacities.clear();
		// setup takes the activity through create, start, post-create, resume and visible; window
		// focus is then given by a separate call.
		return Robolectric.buildActivity(Appdevtattooedits.class).setup().windowFocusChanged(true);
	}

	static Appdevtattooedits editor() {
		Appdevtattooedits editor = start().get();
		// Runs what was queued on the main looper during startup before a test reads views.
		idle();
		return editor;
	}

	static void idle() {
		// Runs every task queued on the main looper so far. Each helper that causes UI work calls
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Opens the tattoo list from the editor's button. */
	static Appdevtatoobuild openList(Appdevtattooedits editor) {
		click(editor, R.id.hairlist);
		// peek leaves the started intent queued, so place can take it afterwards with
		// getNextStartedActivityForResult.
		ShadowActivity.IntentForResult started = shadowOf(editor).peekNextStartedActivityForResult();
		assertEquals(Appdevtatoobuild.class.getName(), started.intent.getComponent().getClassName());
		// The list is built from the intent the editor sent, so it sees any extras the editor put
		// there.
		return Robolectric.buildActivity(Appdevtatoobuild.class, started.intent).setup().get();
	}

	/** Picks the tattoo at position in the category tab, and hands the list's result to the editor. */
	static void place(Appdevtattooedits editor, int tab, int position) {
		Appdevtatoobuild list = openList(editor);
		click(list, tab);
		GridView grid = list.findViewById(R.id.tattooGrid);
		// Passes the grid's own item id for the position, as a real tap would.
		grid.performItemClick(null, position, grid.getItemIdAtPosition(position));
		Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
		// Feeds the list's result code and data to the editor's onActivityResult, matched by the
		// request intent.
		shadowOf(editor).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
	}

	/** A touch of one finger, or of two with x and y for each. */
	static void touch(View view, int action, float... xy) {
		// xy holds x,y pairs, so its length over two is the finger count; an odd trailing value is
		// dropped.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices, so the pointer-index bits in action refer to the
			// finger in that order.
			fingers[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i];
			points[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision, device id, edge
		// flags, source and flags: precision 1, the rest 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, fingers.length, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
		// The touch goes to the frame, which offers it to its children topmost first, so a tattoo
		// that declines it passes it on.
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static float[] centre(TattoView tattoo) {
		// Maps the drawable's centre through the image matrix, so the point follows every drag,
		// scale and turn.
		float[] point = { tattoo.getDrawable().getIntrinsicWidth() / 2f, tattoo.getDrawable().getIntrinsicHeight() / 2f };
		tattoo.getImageMatrix().mapPoints(point);
		return point;
	}

	@Test
	public void tattooListHandsBackThePickFromTheChosenCategory() throws Exception {
		Appdevtattooedits editor = editor();
		Appdevtatoobuild list = openList(editor);
		GridView grid = list.findViewById(R.id.tattooGrid);
		// Before any tab is tapped, the grid holds one cell per file in the asset folder love.
		assertEquals(list.getAssets().list("love").length, grid.getCount());
		click(list, R.id.love3);
		String[] love3 = list.getAssets().list("love3");
		// After the love3 tab, the grid follows that folder's asset listing, so position 1 is its
		// second file.
		assertEquals(love3[1], grid.getItemAtPosition(1));
		grid.performItemClick(null, 1, 1);
		assertEquals(love3[1], SharedState.love3Tattoo);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(list.isFinishing());

		Appdevtatoobuild again = openList(editor);
		// Back closes the list with RESULT_CANCELED.
		click(again, R.id.btnBack);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}

	@Test
	public void pickedTattoosArePlacedOverThePhotoInOrder() throws Exception {
		Appdevtattooedits editor = editor();
		place(editor, R.id.love, 0);
		place(editor, R.id.love3, 2);
		FrameLayout frame = editor.findViewById(R.id.fl_Editor123);
		// The photo view is child 0, then one child per tattoo in placing order, so tattoo n is
		// child n.
		assertEquals(3, frame.getChildCount());
		assertEquals(2, SharedState.tattooViews.size());
		assertEquals(2, SharedState.tattooOpacities.size());
		for (int n = 1; n <= 2; n++) {
			TattoView tattoo = SharedState.tattooViews.get(n - 1);
			assertSame(tattoo, frame.getChildAt(n));
			// The view id is the 1-based number that TattoView.select writes into
			// SharedState.selectedTattoo.
			assertEquals(n, tattoo.getId());
			assertNotNull(tattoo.getDrawable());
			assertEquals(255, (int) SharedState.tattooOpacities.get(n - 1));
		}
		// Each category's pick field is emptied once its tattoo has been placed.
		assertEquals("", SharedState.loveTattoo);
		assertEquals("", SharedState.love3Tattoo);
	}

	@Test
	public void touchSelectsAndDragsATattooAndATapBesideClearsTheSelection() throws Exception {
		Appdevtattooedits editor = editor();
		place(editor, R.id.love2, 0);
		FrameLayout frame = editor.findViewById(R.id.fl_Editor123);
		TattoView tattoo = SharedState.tattooViews.get(0);
		float[] start = centre(tattoo);
		// A new tattoo starts centred in the frame; one pixel of slack allows for halving odd
		// sizes.
		assertEquals(frame.getWidth() / 2f, start[0], 1);
		touch(frame, MotionEvent.ACTION_DOWN, start[0], start[1]);
		assertEquals(1, SharedState.selectedTattoo);
		// One finger moves by (30, 20). track stores the new point and the matrix is translated by
		// the difference, so the centre moves by exactly that.
		touch(frame, MotionEvent.ACTION_MOVE, start[0] + 30, start[1] + 20);
		touch(frame, MotionEvent.ACTION_UP, start[0] + 30, start[1] + 20);
		float[] moved = centre(tattoo);
		assertEquals(start[0] + 30, moved[0], 0.01);
		assertEquals(start[1] + 20, moved[1], 0.01);

		// two fingers, 20 apart side by side, end 40 apart one above the other: twice the size, turned 90°
		float x = moved[0], y = moved[1];
		touch(frame, MotionEvent.ACTION_DOWN, x - 10, y);
		// Second finger down at index 1. track now stores the midpoint (x, y), distance 20 and
		// angle 0.
		touch(frame, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 10, y, x + 10, y);
		// Midpoint stays (x, y), distance becomes 40 and angle 90, so the matrix is scaled by
		// 40/20 = 2 and turned 90° about (x, y), with no translation.
		touch(frame, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
		float[] side = { 1, 0 };
		// mapVectors leaves out translation, so the image's x unit shows scale and turn alone: (1,
		// 0) becomes (0, 2).
		tattoo.getImageMatrix().mapVectors(side);
		assertEquals(0, side[0], 0.01);
		assertEquals(2, side[1], 0.01);
		// The centre is the pivot, so scaling and turning leave it where it was.
		assertEquals(x, centre(tattoo)[0], 0.01);

		// (2, 2) lies beside the tattoo, which declines the touch; the selection number is then
		// expected back at 0.
		touch(frame, MotionEvent.ACTION_DOWN, 2, 2);
		touch(frame, MotionEvent.ACTION_UP, 2, 2);
		assertEquals(0, SharedState.selectedTattoo);
	}

	@Test
	public void opacityNeedsASelectedTattooAndFadesIt() throws Exception {
		Appdevtattooedits editor = editor();
		click(editor, R.id.opacity);
		// With no tattoo placed, the opacity button only shows a toast.
		assertEquals("Please Select Tattoo from Tattoo List!", ShadowToast.getTextOfLatestToast());
		place(editor, R.id.love, 1);
		click(editor, R.id.opacity);
		// A placed but unselected tattoo still gets only a toast.
		assertEquals("Please Select Tattoo Style!", ShadowToast.getTextOfLatestToast());

		FrameLayout frame = editor.findViewById(R.id.fl_Editor123);
		TattoView tattoo = SharedState.tattooViews.get(0);
		float[] c = centre(tattoo);
		touch(frame, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(frame, MotionEvent.ACTION_UP, c[0], c[1]);
		click(editor, R.id.opacity);
		SeekBar slider = editor.findViewById(R.id.seekbar);
		assertEquals(View.VISIBLE, slider.getVisibility());
		// The slider opens at the tattoo's stored opacity, 255 for a new one, on the same 0 to 255
		// alpha scale as setTransparency.
		assertEquals(255, slider.getProgress());
		slider.setProgress(100);
		// The slider sets the image alpha and records the value in the matching
		// SharedState.tattooOpacities entry.
		assertEquals(100, tattoo.getImageAlpha());
		assertEquals(100, (int) SharedState.tattooOpacities.get(0));
	}

	@Test
	public void galleryPicksANewPhotoForTheCropScreenAndBackOpensIt() throws Exception {
		Appdevtattooedits editor = editor();
		click(editor, R.id.galleryy);
		ShadowActivity shadow = shadowOf(editor);
		// The for-result record gives the request intent that receiveResult matches; the plain
		// record is checked for its action.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
		// 80 by 40, so the crop screen's width shows that the new photo was used and not the grey
		// 200 by 150 one.
		File file = StartAndCropTest.photo(new File(editor.getCacheDir(), "new.jpg"), 80, 40);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadow.getNextStartedActivity();
		assertEquals(Appdevcropbuild.class.getName(), crop.getComponent().getClassName());
		assertEquals(80, StartAndCropTest.cropScreen(crop).bitmap.getWidth());

		// Back from the editor opens the crop screen and finishes the editor.
		click(editor, R.id.back1);
		assertEquals(Appdevcropbuild.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}

	static Bitmap shown(Appdevtattooedits editor) {
		// The photo view holds a BitmapDrawable, so its bitmap is what the editor last showed.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imView1)).getDrawable()).getBitmap();
	}

	@Test
	public void effectStripAppliesEffectNAndZeroRestoresThePhoto() throws Exception {
		Appdevtattooedits editor = editor();
		click(editor, R.id.effect);
		// Opening effects swaps the main panel for the effect panel.
		assertEquals(View.GONE, editor.findViewById(R.id.main).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_list).getVisibility());
		HorizontalListView strip = editor.findViewById(R.id.effect_scrool_list);
		// Eleven thumbnails, with position 0 the one that restores the photo.
		assertEquals(11, strip.getCount());

		Bitmap source = SharedState.sourceBitmap;
		// Each click passes the adapter's item id, which EffectAdapter makes equal to the
		// position.
		strip.performItemClick(null, 2, strip.getItemIdAtPosition(2));
		Bitmap second = shown(editor);
		strip.performItemClick(null, 4, strip.getItemIdAtPosition(4));
		Bitmap fourth = shown(editor);
		int middle = source.getPixel(100, 75);
		assertNotEquals(middle, second.getPixel(100, 75));
		// Effects 2 and 4 each change the grey centre pixel, and give different results.
		assertNotEquals(second.getPixel(100, 75), fourth.getPixel(100, 75));
		strip.performItemClick(null, 0, strip.getItemIdAtPosition(0));
		// Position 0 shows the very source bitmap again, not a copy.
		assertSame(source, shown(editor));

		click(editor, R.id.close_effect);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.effect_list).getVisibility());
	}

	@Test
	public void saveWritesThePhotoWithItsTattoosToAJpeg() throws Exception {
		Appdevtattooedits editor = editor();
		place(editor, R.id.love, 0);
		place(editor, R.id.love2, 1);
		FrameLayout frame = editor.findViewById(R.id.fl_Editor123);
		// the second tattoo is dragged off the first, then the first is selected
		float[] c = centre(SharedState.tattooViews.get(0));
		touch(frame, MotionEvent.ACTION_DOWN, c[0], c[1]);
		// Both tattoos start centred, so the touch at their common centre reaches the topmost
		// child, tattoo 2, and moves it 60 right.
		touch(frame, MotionEvent.ACTION_MOVE, c[0] + 60, c[1]);
		touch(frame, MotionEvent.ACTION_UP, c[0] + 60, c[1]);
		// 30 left of the old centre, the touch is expected on tattoo 1 and clear of the moved
		// tattoo 2.
		touch(frame, MotionEvent.ACTION_DOWN, c[0] - 30, c[1]);
		touch(frame, MotionEvent.ACTION_UP, c[0] - 30, c[1]);
		assertEquals(1, SharedState.selectedTattoo);
		click(editor, R.id.save1);
		Canvas capture = new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888));
		frame.draw(capture); // as the save drew it: no selection frame
		// The legacy canvas shadow records drawing calls. A drawn path would be TattoView's
		// selection frame, which is drawn only while a tattoo is selected.
		assertFalse(((ShadowLegacyCanvas) Shadow.extract(capture)).hasDrawnPath());
		Bitmap edited = SharedState.editedBitmap;
		// The edited bitmap matches the frame's size.
		assertEquals(frame.getWidth(), edited.getWidth());
		assertEquals(frame.getHeight(), edited.getHeight());
		Intent saving = shadowOf(editor).getNextStartedActivity();
		assertEquals(SavingActivity.class.getName(), saving.getComponent().getClassName());
		// Building SavingActivity writes the JPEG in onCreate and reports its path in a toast.
		Robolectric.buildActivity(SavingActivity.class, saving).setup();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("Saved to ") && toast.endsWith(".jpg"));
		// The path follows the toast prefix. Decoding it shows the file is a readable JPEG of the
		// same size.
		Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
		assertEquals(edited.getWidth(), saved.getWidth());
		assertEquals(edited.getHeight(), saved.getHeight());
	}

	@Test
	public void screenStaysBrightOnlyWhileTheEditorIsInFront() {
		ActivityController<Appdevtattooedits> editor = start();
		// Takes the newest wake lock handed out by the shadow power manager, which is the one the
		// editor acquired during setup.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The lock is released after pause and stop, held again after start and resume, and
		// released on destroy.
		editor.pause().stop();
		assertFalse(lock.isHeld());
		editor.start().resume();
		assertTrue(lock.isHeld());
		editor.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}
}
