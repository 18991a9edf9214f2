package quasatia.sampletheme.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import quasatia.sampletheme.Otherstuff.SharedState;
import quasatia.tattoophotoedits.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes SharedState.editedBitmap to a JPEG file named by the time, in a folder named after the
 * app, and shows the saved picture.
 */
public class SavingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saving);
		// External storage when it is mounted, else the app's files folder, as for temp.jpg.
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : getFilesDir();
		File folder = new File(base, getString(R.string.app_name));
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			SharedState.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
	}
}
