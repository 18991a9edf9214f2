/*
 * Shows one picture in a crop view and hands the crop on when Next is pressed. The picture comes
 * from SharedState.imageUri when that is set; otherwise it comes from the temp.jpg the camera
 * wrote. With ads enabled, Next shows the interstitial if one has loaded, and the save then runs
 * when the ad closes. If no ad has loaded, the save runs at once. cropState stays non-zero until
 * Next, and saveAndOpenEditor does nothing until it is 0.
 */
package quasatia.sampletheme.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.config.AdConfig;
import quasatia.sampletheme.utils.ImageUtils;
import quasatia.tattoophotoedits.R;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

/**
 * Crops the picked or captured photo, puts the result in SharedState.sourceBitmap and opens
 * Appdevtattooedits.
 */
public class Appdevcropbuild extends Activity{

	private CropImageView cropView;
	ImageView backButton,nextButton;

	Boolean fromMain=false;
	/**
	 * saveAndOpenEditor acts only when this is 0, and NextClickListener sets 0 before it shows an
	 * ad or saves.
	 */
	int cropState=123;
	Bitmap bitmap;
	Uri sourceUri;
	private File tempFile;
	Typeface typeface;
	TextView titleText;

	int screenHeight, screenWidth;

	public static final String resultKey = null;
	InterstitialAd interstitialAd;  

	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Called only when ads are enabled, because interstitialAd is created only in that branch of
	 * setupAds. When the ad shows, the save is deferred to onAdClosed.
	 */
	private void showAdOrSave() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			saveAndOpenEditor();
		}
	}

	/**
	 * The crop is read from cropView at call time, so when an ad delays this call, the stored
	 * image is the crop as it stands when the ad closes.
	 */
	private void saveAndOpenEditor() {
		if(cropState==0){
			SharedState.sourceBitmap= cropView.getCroppedImage();
			finish();
			startActivity(new Intent(Appdevcropbuild.this,Appdevtattooedits.class));
			Appdevcropbuild.this.finish();
		}
	}
	private void setupAds() {
		if(AdConfig.adsEnabled){
			AdView mainAdView=(AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mainAdView.loadAd(adRequest);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
			//  String id returned by admob
			interstitialAd.setAdListener(new AdListener() {
				// A new request is loaded so an ad is ready for the next Next press, and then the
				// crop that was waiting on this ad is saved.
				@Override
				public void onAdClosed() {
					loadAdRequest();
					saveAndOpenEditor();
				}
			});
			loadAdRequest();
		}
		else{
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);


		typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
		titleText=(TextView)findViewById(R.id.txt_top_crop);
		titleText.setTypeface(typeface);
		//initialize Views
		cropView = (CropImageView) findViewById(R.id.cropImage1);
		backButton=(ImageView)findViewById(R.id.back);
		nextButton=(ImageView)findViewById(R.id.next);
		//get Height :: Width to resize
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		//get IntentValue from previous activity
		Intent intent = getIntent();
		fromMain = intent.getBooleanExtra("isFromMain", false);

		//if not null that inbuilt gallery is used else temp file.
		if (SharedState.imageUri != null) {
			sourceUri = SharedState.imageUri;
			try {
				// copy with true as the second argument produces a mutable ARGB_8888 bitmap, which
				// is what cropView receives.
				bitmap = ImageUtils.decodeUri(getApplicationContext(), sourceUri, screenHeight);
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			} catch (IOException e) {
				e.printStackTrace();
				// Nothing to crop: the start screen opens again, as Back does.
				Toast.makeText(getApplicationContext(), "Could not open the picture!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(Appdevcropbuild.this,AcGallary.class));
				finish();
				return;
			} 
		} else {
			// This is the same location rule AcGallary uses when it creates tempFile, so it
			// resolves to the file the camera wrote.
			final boolean external = android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState());
			if (external) {

				tempFile = new File(android.os.Environment.getExternalStorageDirectory(), 
						"temp.jpg");
			} else {
				tempFile = new File(getFilesDir(), "temp.jpg");
			}

			bitmap = ImageUtils.decodeFile(tempFile, screenHeight, screenWidth);
			bitmap = ImageUtils.applyExifRotation(tempFile, bitmap);
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		}

		//set Image to photo view to crop
		cropView.setImageBitmap(bitmap);

		backButton.setOnClickListener(new BackClickListener());
		nextButton.setOnClickListener(new NextClickListener());

		setupAds();

	}

	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Back opens AcGallary instead of returning to the previous screen.
			startActivity(new Intent(Appdevcropbuild.this,AcGallary.class));
			finish();
		}	
	}

	class NextClickListener implements View.OnClickListener{
		public void onClick(View v) {
			// Marks the crop as ready, so saveAndOpenEditor stores it whether it is called
			// directly below or later from onAdClosed.
			cropState=0;
			if(AdConfig.adsEnabled){
				showAdOrSave();
			}
			else{
				saveAndOpenEditor();
			}

			
		}
	}	



}
