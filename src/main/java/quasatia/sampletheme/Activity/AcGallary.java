/*
 * Lets the user take a photo or pick one from the device gallery, then opens Appdevcropbuild with
 * it. A camera capture is written to tempFile and is signalled by clearing SharedState.imageUri. A
 * gallery pick is passed on as its Uri in SharedState.imageUri. The crop screen decodes whichever
 * source this leaves set. Banner ads load when AdConfig.adsEnabled is true and are hidden
 * otherwise.
 */
package quasatia.sampletheme.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.config.AdConfig;
import quasatia.tattoophotoedits.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AcGallary extends AppCompatActivity{
	ImageView cameraButton,galleryButton;
	Context context;
	String tag = AcGallary.class.getSimpleName();
	Uri imageUri;
	/**
	 * Output target for the camera. Appdevcropbuild rebuilds this path with the same storage rule,
	 * so both places must pick the location the same way.
	 */
	public static File tempFile;
	Typeface typeface;
	private void setupAds() {
		if(AdConfig.adsEnabled){
			AdView mainAdView=(AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mainAdView.loadAd(adRequest);
			AdView mainAdView1=(AdView)findViewById(R.id.adView1);
			AdRequest adRequest1 = new AdRequest.Builder().build();
			mainAdView1.loadAd(adRequest1);
		}
		else{
			findViewById(R.id.adView).setVisibility(View.GONE);
			findViewById(R.id.adView1).setVisibility(View.GONE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed picker does nothing, and the user stays on this screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 1 comes from CameraClickListener. Clearing the shared Uri makes the
			// crop screen decode tempFile instead of a Uri left over from an earlier gallery pick.
			case 1:
				SharedState.imageUri=null;
				Intent editIntent=new Intent(AcGallary.this, Appdevcropbuild.class);
				editIntent.putExtra("isFromMain", true);
				startActivity(editIntent);
				break;
			// Request code 2 comes from GalleryClickListener, and the returned content Uri is what
			// the crop screen decodes.
			case 2:
				imageUri = data.getData();
				SharedState.imageUri=imageUri;
				editIntent=new Intent(AcGallary.this, Appdevcropbuild.class);
				startActivity(editIntent);
				break;
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_gallary);
		// an empty VM policy lets a file:// Uri be handed to the camera app
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
		context = this;
		
		//intialize temp file that can be used by edit
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			tempFile = new File(android.os.Environment.getExternalStorageDirectory(), 
					"temp.jpg");
		} else {
			tempFile = new File(getFilesDir(), "temp.jpg");
		}

		galleryButton=(ImageView)findViewById(R.id.gallery);
		cameraButton=(ImageView)findViewById(R.id.camera);
		galleryButton.setOnClickListener(new GalleryClickListener());
		cameraButton.setOnClickListener(new CameraClickListener());

		setupAds();
		
	}
	class GalleryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent,2);
		}
	}
	class CameraClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Because EXTRA_OUTPUT is set, the capture app saves the image to this file instead of
			// returning it in the result intent, so case 1 reads nothing from data.
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent,1);

		}
	}

}
