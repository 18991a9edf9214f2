/*
 * Shows a grid of tattoo images from one of seven asset folders, love through love7, and records
 * the user's pick in SharedState. Tapping a category layout swaps in a new TattooAdapter over that
 * folder's file names. It also sets selectedCategory and SharedState.tattooCategory to the
 * folder's number. Tapping a grid cell looks up the name at that position in the current
 * category's array and stores it in that category's SharedState field. It then sets RESULT_OK and
 * closes the screen. The grid starts on category 1.
 */
package quasatia.sampletheme.Activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.sampletheme.utils.TattooAdapter;
import quasatia.tattoophotoedits.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Appdevtatoobuild extends Activity{

	GridView tattooGrid;
	/**
	 * Each array holds the file names of one asset folder, in the order AssetManager.list returned
	 * them. The grid adapters are built from these same arrays, so a grid position indexes the
	 * matching array directly; for example, position 2 in category 3 reads love3Items[2].
	 */
	String loveItems[],love2Items[],love3Items[],love4Items[],love5Items[],love6Items[],love7Items[];
	ImageView weddingButton,rajasthaniButton,punjabiButton,mustacheButton,gogglesButton,capButton,tattoo1Button,backButton;
	LinearLayout loveLayout,love2Layout,love3Layout,love4Layout,love5Layout,love6Layout,love7Layout;
	/**
	 * Holds the number, 1 to 7, of the folder now in the grid. ItemClickListener uses it to choose
	 * which array to read and which SharedState field to write.
	 */
	int selectedCategory;

	private void initViews() {

		tattooGrid=(GridView)findViewById(R.id.tattooGrid);
		backButton=(ImageView)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new BackClickListener());


	}
	/**
	 * Returns the entry names inside dir in the app's assets, which are relative names rather than
	 * full paths.
	 */
	private String[] listAssets(String dir) throws IOException {
		return getAssets().list(dir);
	}
	@Override
	public void onBackPressed() {
		// Closes the screen without calling setResult, so the result stays at the default
		// RESULT_CANCELED, unlike an item pick.
		finish();
		super.onBackPressed();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoostyle_grid);

		tattoo1Button=(ImageView)findViewById(R.id.btntatto1);
		capButton=(ImageView)findViewById(R.id.cap1);
		gogglesButton=(ImageView)findViewById(R.id.goggles12);
		mustacheButton=(ImageView)findViewById(R.id.mustache12);
		punjabiButton=(ImageView)findViewById(R.id.punjabi12);
		rajasthaniButton=(ImageView)findViewById(R.id.rajsthani12);
		weddingButton=(ImageView)findViewById(R.id.wedding12);
		loveLayout=(LinearLayout)findViewById(R.id.love);
		love2Layout=(LinearLayout)findViewById(R.id.love2);
		love3Layout=(LinearLayout)findViewById(R.id.love3);
		love4Layout=(LinearLayout)findViewById(R.id.love4);
		love5Layout=(LinearLayout)findViewById(R.id.love5);
		love6Layout=(LinearLayout)findViewById(R.id.love6);
		love7Layout=(LinearLayout)findViewById(R.id.love7);

		loveLayout.setOnClickListener(new LoveClickListener());
		love2Layout.setOnClickListener(new Love2ClickListener());
		love3Layout.setOnClickListener(new Love3ClickListener());
		love4Layout.setOnClickListener(new Love4ClickListener());
		love5Layout.setOnClickListener(new Love5ClickListener());
		love6Layout.setOnClickListener(new Love6ClickListener());
		love7Layout.setOnClickListener(new Love7ClickListener());

		Typeface typeface = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Medium.otf");
		TextView txt=(TextView)findViewById(R.id.textView142);
		txt.setTypeface(typeface);

		initViews();

		// All seven folders are listed up front, so switching categories only builds a new adapter
		// over an array already in memory.
		try {
			loveItems = listAssets("love");
			love2Items = listAssets("love2");
			love3Items = listAssets("love3");
			love4Items = listAssets("love4");
			love5Items = listAssets("love5");
			love6Items = listAssets("love6");
			love7Items = listAssets("love7");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Category 1 is shown first, and both the local and the shared category are set to match,
		// so a pick made before any category tap reads loveItems.
		tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(loveItems))));
		selectedCategory=1;
		SharedState.tattooCategory=1;
		tattooGrid.setOnItemClickListener(new ItemClickListener());

	}


	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Going through onBackPressed makes the on-screen back button and the device back key
			// close the screen the same way.
			onBackPressed();
		}	
	}
	/**
	 * The seven category listeners differ only in their array and number. Adding a category needs
	 * a layout, an items array, a listener, a SharedState field and a branch in ItemClickListener.
	 */
	class Love7ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love7Items))));
			selectedCategory=7;
			SharedState.tattooCategory=7;
		}
	}
	class Love6ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love6Items))));
			selectedCategory=6;
			SharedState.tattooCategory=6;
		}
	}
	class Love5ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love5Items))));
			selectedCategory=5;
			SharedState.tattooCategory=5;
		}
	}
	class Love4ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love4Items))));
			selectedCategory=4;
			SharedState.tattooCategory=4;
		}
	}
	class Love3ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love3Items))));
			selectedCategory=3;
			SharedState.tattooCategory=3;
		}
	}
	class Love2ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(love2Items))));
			selectedCategory=2;
			SharedState.tattooCategory=2;
		}
	}


	class LoveClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			tattooGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(loveItems))));
			selectedCategory=1;
			SharedState.tattooCategory=1;
		}
	}



	class ItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the branch for the current category runs, so the picks stored for the other
			// categories keep their earlier values.
			if(selectedCategory==1){
				SharedState.loveTattoo=loveItems[position];
			}
			if(selectedCategory==2){
				SharedState.love2Tattoo=love2Items[position];
			}
			if(selectedCategory==3){
				SharedState.love3Tattoo=love3Items[position];
			}
			if(selectedCategory==4){
				SharedState.love4Tattoo=love4Items[position];
			}
			if(selectedCategory==5){
				SharedState.love5Tattoo=love5Items[position];
			}
			if(selectedCategory==6){
				SharedState.love6Tattoo=love6Items[position];
			}
			if(selectedCategory==7){
				SharedState.love7Tattoo=love7Items[position];
			}
			// setResult is called before finish so that RESULT_OK is the result delivered when
			// this screen closes.
			setResult(RESULT_OK);
			finish();
		}
	}



}
