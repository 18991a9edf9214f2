/*
 * Runs the tattoo photo editor: it shows a base photo, places tattoo image views over it, and lets
 * the user set each tattoo's opacity, apply an overlay effect, pick a new photo, or save the
 * composed result. Tattoo images come back from a picker activity through the static SharedState
 * holder, which also carries the parallel lists of placed views and their opacities and a 1-based
 * selected-tattoo index where 0 means none. Saving copies the editor frame into
 * SharedState.editedBitmap and hands off to SavingActivity. A screen-bright wake lock is held from
 * onCreate and is paired with release and acquire in onPause and onResume.
 */
package quasatia.sampletheme.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import quasatia.sampletheme.Otherstuff.HorizontalListView;
import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.Otherstuff.TattoView;
import quasatia.sampletheme.adapter.EffectAdapter;
import quasatia.tattoophotoedits.R;

import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

public class Appdevtattooedits extends Activity {

	/**
	 * Set in onCreate, so it points at the most recently created editor.
	 */
	public static Appdevtattooedits instance ;
	FrameLayout editorLayout;

	TattoView tattooView ;
	public boolean edited = false ;
	public boolean active = true ;

	ImageView backButton,saveButton,galleryButton,opacityButton,effectButton,tattooListButton,closeEffectButton ;

	Bitmap pickedBitmap;

	/**
	 * Chosen in onCreate: on external storage when it is mounted, otherwise in app-private files.
	 */
	private File tempPhotoFile;
 

	/**
	 * Matched in onActivityResult against the crop result; the gallery pick uses the literal 98
	 * instead.
	 */
	private int cropRequestCode = 786;

	GPUImage gpuImage;

	Bitmap filteredBitmap;

	Typeface fontTypeface;

	int screenWidth, screenHeight;

	String appName;
	
	SeekBar opacitySeekBar;

	ImageView imageView;
	
	/**
	 * Alternates between 0 and 1, one step per tattoo result received.
	 */
	int tapCount;

	View effectListView;

	View mainView;

	final int tattooRequestCode = 5656;
	
	WakeLock wakeLock;

	HorizontalListView  effectList;

	/**
	 * Index-aligned with effectIds (11 entries each): position 0 is the "none" entry, and position
	 * n shows the thumbnail for effectIds[n].
	 */
	int[] thumbnailIds = { 
			R.drawable.none,
			R.drawable.thumb_effect_0,R.drawable.thumb_effect_1,R.drawable.thumb_effect_2,R.drawable.thumb_effect_3,R.drawable.thumb_effect_4,R.drawable.thumb_effect_5,R.drawable.thumb_effect_6,
			R.drawable.thumb_effect_7,R.drawable.thumb_effect_8,R.drawable.thumb_effect_9 
	};

	int[] effectIds = {
			R.drawable.none,
			R.drawable.effect_0,R.drawable.effect_1,R.drawable.effect_2,R.drawable.effect_3,R.drawable.effect_4,R.drawable.effect_5,R.drawable.effect_6,
			R.drawable.effect_7,R.drawable.effect_8,R.drawable.effect_9 
	};
	
	/**
	 * Empty hook, called from resetSelection after the selection is cleared.
	 */
	public void onEditChanged(){
	}

	class EffectListCloseListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			effectListView.setVisibility(View.GONE);
			mainView.setVisibility(View.VISIBLE);
		}
	}

	class EffectItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// An adapter id of 0 restores the unfiltered source. Any other row screen-blends the
			// full-size effect drawable at the same position over SharedState.sourceBitmap, so
			// effects never stack; picking effect 3 and then effect 5 shows only effect 5 over the
			// source.
			if(id==0){
				imageView.setImageBitmap(SharedState.sourceBitmap);
			}else{
				GPUImageScreenBlendFilter effectFilter = new GPUImageScreenBlendFilter();

				effectFilter.setBitmap(
						BitmapFactory.decodeResource(
								getApplicationContext().getResources(), effectIds[position]));
				gpuImage.setFilter(effectFilter);
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(SharedState.sourceBitmap);
				imageView.setImageBitmap(filteredBitmap);
			}
		}
	}

	class ShowEffectListListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			mainView.setVisibility(View.GONE);
			effectListView.setVisibility(View.VISIBLE);


			// A new adapter is built each time the list opens, using the thumbnail array so that
			// positions line up with effectIds.
			effectList.setAdapter(new EffectAdapter(
					getApplicationContext(), thumbnailIds));
		}
	}

	class EditorClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// A tap on the editor background clears the tattoo selection.
			resetSelection();
		}
	}

	class GalleryPickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			opacitySeekBar.setVisibility(View.GONE);
			// Request code 98 routes the chosen image URI to the first branch of onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 98);
		}
	}

	@Override
	@SuppressLint("Wakelock")
	public void onDestroy() {
		wakeLock.release();
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPause() {
		// The wake lock is created in onCreate, so this check covers a pause that arrives before
		// it exists.
		if (wakeLock != null) {
			wakeLock.release();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		super.onResume();
	}

	class OpacitySeekBarListener implements OnSeekBarChangeListener
	{
		@SuppressLint("NewApi") 
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			try{
				// selectedTattoo is 1-based, so selection 3 updates index 2 in both the view list
				// and the opacity list. The two lists must stay the same length, because the value
				// stored here is what OpacityClickListener reads back. Progress runs from 0 to
				// 255, the seek bar's maximum.
				if(SharedState.tattooViews.size() > 0){
					SharedState.tattooViews.get(SharedState.selectedTattoo-1).setTransparency(progress);
					SharedState.tattooOpacities.set(SharedState.selectedTattoo-1, progress);
				}
			}catch (final Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
		}
	}


	class OpacityClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// More than one child is required because the base image is assumed to be the frame's
			// first child, so only the tattoo views added later count.
			if(SharedState.tattooViews.size() > 0 && editorLayout.getChildCount() > 1){
				
				if(SharedState.selectedTattoo!=0){
					// Restores the slider to the stored opacity of the selected tattoo before
					// showing it, so a dragged value is not carried over to a different tattoo.
					opacitySeekBar.setProgress(SharedState.tattooOpacities.get(SharedState.selectedTattoo-1));
					opacitySeekBar.setVisibility(View.VISIBLE);
					
				}else{
					Toast.makeText(getApplicationContext(), "Please Select Tattoo Style!", Toast.LENGTH_SHORT).show();
				}

			}else{
				Toast.makeText(getApplicationContext(), "Please Select Tattoo from Tattoo List!", Toast.LENGTH_SHORT).show();
			}

		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the URI is stored in SharedState and the crop screen is started with
		// startActivity, so its output does not come back through this method.
		if ((requestCode == 98) && (resultCode == RESULT_OK) && (data != null)) {
			SharedState.imageUri = data.getData();
			Intent intent = new Intent(this,Appdevcropbuild.class);	
			startActivity(intent);

		} else {
			if ((resultCode == RESULT_OK) && (requestCode == cropRequestCode)) {
				// A null path returns early, skipping the super call at the end.
				String result = data.getStringExtra(Appdevcropbuild.resultKey);

				if(result == null){
					return;
				}
				// Decodes the cropped file and copies it to an immutable RGB_565 bitmap, which
				// uses 2 bytes per pixel instead of 4.
				pickedBitmap = BitmapFactory.decodeFile(result).copy(Bitmap.Config.RGB_565, false);
				
				imageView.setImageBitmap(pickedBitmap);

			} 
			else if(resultCode == RESULT_OK && requestCode == tattooRequestCode){
				
				// Only one view is created per result. Each of the seven blocks below checks its
				// own SharedState name field and, when that field is non-empty, loads the asset
				// from the matching folder into this view.
				tattooView = new TattoView(getApplicationContext());
				tapCount++;
				try{
					if(tapCount == 2){
						tapCount = 0;
					}
				}catch (Exception e) {
				}
				
				try {
					if(SharedState.loveTattoo != null && SharedState.loveTattoo.length() > 0){
						// Placing a tattoo means the following steps: take the next id, append the
						// view and a full opacity of 255 to the parallel lists, add it on top of
						// the frame, clear the selection, and deselect every tattoo. Blanking the
						// field afterwards stops the same asset from being placed again on the
						// next result.
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love/" + SharedState.loveTattoo), null));
						tattooView.setOwnerId(SharedState.loveTattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.loveTattoo ="";
					}
				} catch (IOException e) {
					// A missing or unreadable asset only logs; the other folder checks still run.
					e.printStackTrace();
				}
				
				
				try {
					if(SharedState.love2Tattoo != null && SharedState.love2Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love2/" + SharedState.love2Tattoo), null));
						tattooView.setOwnerId(SharedState.love2Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love2Tattoo ="";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(SharedState.love3Tattoo != null && SharedState.love3Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love3/" + SharedState.love3Tattoo), null));
						tattooView.setOwnerId(SharedState.love3Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love3Tattoo ="";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(SharedState.love4Tattoo != null && SharedState.love4Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love4/" + SharedState.love4Tattoo), null));
						tattooView.setOwnerId(SharedState.love4Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love4Tattoo ="";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(SharedState.love5Tattoo != null && SharedState.love5Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love5/" + SharedState.love5Tattoo), null));
						tattooView.setOwnerId(SharedState.love5Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love5Tattoo = "";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(SharedState.love6Tattoo != null && SharedState.love6Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love6/" + SharedState.love6Tattoo), null));
						tattooView.setOwnerId(SharedState.love6Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love6Tattoo ="";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(SharedState.love7Tattoo != null && SharedState.love7Tattoo.length() > 0){
						tattooView.setImageDrawable(Drawable.createFromStream(getAssets().open("love7/" + SharedState.love7Tattoo), null));
						tattooView.setOwnerId(SharedState.love7Tattoo);
						SharedState.lastTattooId++;
						tattooView.setId(SharedState.lastTattooId);
						SharedState.tattooViews.add(tattooView);
						SharedState.tattooOpacities.add(255);
						editorLayout.addView(tattooView);
						SharedState.selectedTattoo = 0;
						onTattooPlaced();
						refreshTattoos();
						SharedState.love7Tattoo ="";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// Reached for every branch except the crop result with a null path.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void onTattooPlaced() {
	}
	
	/**
	 * Despite its name, this only deselects every placed tattoo; it does not redraw or reorder
	 * them.
	 */
	private void refreshTattoos() {
		for (final TattoView w : SharedState.tattooViews) 
		{
			w.deselect();
		}
	}
	
	private void resetSelection() {
		refreshTattoos();		
		SharedState.selectedTattoo = 0;
		onEditChanged();
	}

	@Override
	public void onBackPressed() {
		// Ends the editor without going back to the crop screen, unlike the on-screen back button.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo_editor);

		fontTypeface = Typeface.createFromAsset(getAssets(),"fonts/roboto.ttf");

		((TextView)findViewById(R.id.txt_top_crop)).setTypeface(fontTypeface);

		instance = this; 
		appName = getResources().getString(R.string.app_name);


		mainView = findViewById(R.id.main);


		editorLayout = (FrameLayout) findViewById(R.id.fl_Editor123);
		backButton = (ImageView) findViewById(R.id.back1);
		saveButton = (ImageView) findViewById(R.id.save1);
		opacitySeekBar=(SeekBar)findViewById(R.id.seekbar);
		// opacityListener is a field initializer, so it already exists when onCreate runs.
		opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
		// Range 0 to 255 matches the opacity stored for each new tattoo, so a fresh tattoo starts
		// at full strength.
		opacitySeekBar.setMax(255);
		opacitySeekBar.setProgress(255);
		opacityButton = (ImageView) findViewById(R.id.opacity);
		tattooListButton = (ImageView) findViewById(R.id.hairlist);
		imageView = (ImageView) findViewById(R.id.imView1);

		galleryButton = (ImageView) findViewById(R.id.galleryy);
		effectButton = (ImageView) findViewById(R.id.effect);

		effectListView = findViewById(R.id.effect_list);
		effectList = (HorizontalListView)findViewById(R.id.effect_scrool_list);
		closeEffectButton = (ImageView) findViewById(R.id.close_effect);

		gpuImage = new GPUImage(this);
		
		// Starts from the shared source bitmap; effects are always computed from this bitmap, not
		// from whatever the view currently shows.
		imageView.setImageBitmap(SharedState.sourceBitmap);

		backButton.setOnClickListener(new BackClickListener());
		saveButton.setOnClickListener(new SaveClickListener());
		
		editorLayout.setOnClickListener(new EditorClickListener());
		galleryButton.setOnClickListener(new GalleryPickListener());

		opacityButton.setOnClickListener(new OpacityClickListener());
		effectButton.setOnClickListener(new ShowEffectListListener());

		effectList.setOnItemClickListener(new EffectItemClickListener());

		closeEffectButton.setOnClickListener(new EffectListCloseListener());

		// Clearing both lists together keeps them index-aligned for a new editing session.
		SharedState.tattooViews.clear();

		SharedState.tattooOpacities.clear();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		// 44 pixels are subtracted from the reported height, without any density scaling.
		screenHeight = metrics.heightPixels-44;


		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		// Not counted, so the one release in onPause frees it after this acquire and onResume's.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}

		// Reset so that the first tattoo placed in this session receives view id 1.
		SharedState.lastTattooId = 0;
	}

	class BackClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Returns to the crop screen and ends this editor.
			startActivity(new Intent(Appdevtattooedits.this,Appdevcropbuild.class));
			finish();
		}
	}

	class SaveClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Every tattoo is deselected before the layout is captured, so no frame is saved.
			refreshTattoos();
			editorLayout.setDrawingCacheEnabled(true);
			// The snapshot is taken while the cache is enabled, before it is switched off again.
			Bitmap bm = Bitmap.createBitmap(editorLayout.getDrawingCache());
			editorLayout.setDrawingCacheEnabled(false);
			// Shared through SharedState for SavingActivity, which is started next.
			SharedState.editedBitmap = bm;
			startActivity(new Intent(Appdevtattooedits.this, SavingActivity.class));
			finish();
		}
	}

	OnSeekBarChangeListener opacityListener = new OpacitySeekBarListener();
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// A new listener and popup are built on every focus change, whether focus is gained or
		// lost. The popup is only ever dismissed here, never shown.
		final PopupWindow popupWindow = new PopupWindow(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		
		tattooListButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				opacitySeekBar.setVisibility(View.GONE);
				// The frame is resized to the image view's current size before the picker opens,
				// so placed tattoos and the saved capture share the photo's bounds.
				editorLayout.setLayoutParams(new LinearLayout.LayoutParams(imageView.getWidth(), imageView.getHeight()));
				final Intent intent = new Intent(getApplicationContext(),Appdevtatoobuild.class);
				
				
				
				// Request code 5656 brings the result back to the tattoo branch of
				// onActivityResult, which reads the chosen asset names from SharedState.
				startActivityForResult(intent, tattooRequestCode);
				popupWindow.dismiss();
			}
		});
		
		
	}
	
}
