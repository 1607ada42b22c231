/*
 * Hosts the wallpaper settings loaded from a preferences XML and routes preference clicks to
 * handlers: picking a background image from the gallery, editing two integer values in a seek bar
 * dialog, opening the color shifting screen, resetting four color keys, and opening two URLs from
 * string resources. A picked image is decoded, rotated by its media store orientation, cropped to
 * a size derived from the screen and written as a PNG on external storage by one background
 * thread, and its path is stored under the custom background key. While the screen is resumed, any
 * preference change sets the "changed" flag, and every write made here sets it too.
 */
package com.oblevex.firee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevex.firee.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	/**
	 * Preference key that receives the saved image path; it also names the image file, so each new
	 * pick overwrites the same file.
	 */
	private String keyToSave;
	/**
	 * Request code that onActivityResult checks to recognise the gallery pick.
	 */
	private static final int REQUEST_GALLERY = 0x100;
	/**
	 * A single-thread executor runs image saves one after another, off the UI thread; saving is
	 * true while a save is queued or running. The executor is shut down when the screen is
	 * destroyed.
	 */
	private ExecutorService saver = Executors.newSingleThreadExecutor();
	private volatile boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		keyToSave = getString(R.string.key_back_custom_select);

		addPreferencesFromResource(R.xml.preferences);

		Preference prefCustomBack = findPreference(getString(R.string.key_back_custom_select));
		prefCustomBack
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						// ACTION_PICK on the external images content URI returns the chosen
						// image's content URI to onActivityResult under REQUEST_GALLERY.
						Intent intentGallery = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intentGallery, REQUEST_GALLERY);

						return true;
					}
				});

		Preference prefFlameDensity = findPreference(getString(R.string.key_flame_density));
		prefFlameDensity
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						// Both slider preferences share showBarDialogForKey; the key decides where
						// the value is stored and the text becomes the dialog title.
						showBarDialogForKey(
								getString(R.string.key_flame_density),
								getResources().getString(
										R.string.txt_flame_density));
						return true;
					}
				});

		Preference prefHeatShimmer = findPreference(getString(R.string.key_heat_shimmer));
		prefHeatShimmer
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						showBarDialogForKey(
								getString(R.string.key_heat_shimmer),
								getResources().getString(
										R.string.txt_heat_shimmer));
						return true;
					}
				});

		Preference prefColorShiftingSettings = findPreference(getString(R.string.key_color_shifting_settings));
		prefColorShiftingSettings
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						Intent intent = new Intent(SettingActivity.this,
								ColorShiftingSettingActivity.class);
						startActivity(intent);
						// Returning false leaves the click unconsumed, so the preference's default
						// click handling also runs; the review and more-products handlers do the
						// same.
						return false;
					}
				});

		Preference prefColorShiftingReset = findPreference(getString(R.string.key_color_shifting_reset));
		prefColorShiftingReset
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						// Restores the left and right start and destination colors from integer
						// resources in a single commit through the screen's own shared
						// preferences.
						SharedPreferences.Editor editor = getPreferenceScreen()
								.getSharedPreferences().edit();
						editor.putInt(getString(R.string.key_start_color_left),
								getResources().getInteger(R.integer.COLOR_WHITE));
						editor.putInt(getString(R.string.key_dest_color_left),
								getResources().getInteger(R.integer.COLOR_BLUE));
						editor.putInt(getString(R.string.key_start_color_right),
								getResources().getInteger(R.integer.COLOR_YELLOW));
						editor.putInt(getString(R.string.key_dest_color_right),
								getResources().getInteger(R.integer.COLOR_RED));
						editor.commit();
						return true;
					}
				});

		Preference prefReview = findPreference(getString(R.string.key_review));
		prefReview
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						String url = getResources().getString(R.string.app_url);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
						return false;
					}
				});

		Preference prefMoreProducts = findPreference(getString(R.string.key_more_products));
		prefMoreProducts
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						String url = getResources()
								.getString(R.string.app_more);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
						return false;
					}
				});
	}

	/**
	 * Shows a dialog whose seek bar is preset to the stored int for key, or 5 when none is stored,
	 * with a label that follows the bar. Only OK writes the bar's value back together with the
	 * "changed" flag; Cancel and dismissal leave preferences untouched.
	 */
	private void showBarDialogForKey(final String key, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);			
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rootView = inflater.inflate(R.layout.bar, null);
		final TextView txtCounter = rootView.findViewById(R.id.txtCounter);
		final SeekBar bar = rootView.findViewById(R.id.bar);
		// The listener is attached before setProgress, so the preset value also updates the label
		// whenever it moves the bar.
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {

		    }

		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {

		    }

		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		        txtCounter.setText(String.valueOf(progress));
		    }
		});

		final SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		bar.setProgress(customSharedPreference.getInt(key, 5));
		
		builder.setView(rootView);
		
		builder.setPositiveButton(getResources().getString(R.string.txt_wok), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences customSharedPreference = PreferenceManager
						.getDefaultSharedPreferences(SettingActivity.this);
				SharedPreferences.Editor editor = customSharedPreference.edit();
				editor.putInt(key, bar.getProgress());
				editor.putBoolean("changed", true);
				editor.commit();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.txt_wcancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();		
		
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;

		// Other request codes and a cancelled pick leave bitmap null, so nothing is saved.
		if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
			Uri uriImage = data.getData();

			ContentResolver cr = getContentResolver();
			InputStream in;
			try {

				// Orientation starts at 0; if the query fails in any way, such as a missing column
				// or no row, the exception is swallowed and the image stays unrotated.
				int orientation = 0;
				try {
					String[] proj = { MediaStore.Images.Media.ORIENTATION };
					Cursor cursor = managedQuery(uriImage, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
					cursor.moveToFirst();
					orientation = cursor.getInt(column_index);
				} catch (Exception e) {
				}

				in = cr.openInputStream(uriImage);
				// decodeStream returns null for data it cannot decode; rotateBitmapCorrectly
				// passes null through and the null check below then skips saving.
				bitmap = BitmapFactory.decodeStream(in);
				bitmap = rotateBitmapCorrectly(bitmap, orientation);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (bitmap != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);

			// The target size is (width + height) by the larger side: on a 1080 by 1920 screen
			// that is 3000 by 1920. extractThumbnail scales and center-crops to that size, and the
			// recycle option frees the decoded bitmap.
			Bitmap thBitmap = ThumbnailUtils.extractThumbnail(bitmap,
					metrics.widthPixels + metrics.heightPixels,
					Math.max(metrics.widthPixels, metrics.heightPixels),
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			saveImage(thBitmap);
		}
	}

	/**
	 * Rotates by the media store orientation in degrees. At 0, or for a null bitmap, the same bitmap
	 * is returned untouched.
	 */
	private Bitmap rotateBitmapCorrectly(Bitmap bitmap, int orientation) {
		if ((orientation != 0) && (bitmap != null)) {

			Matrix mat = new Matrix();
			mat.postRotate(orientation);
			Bitmap bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), mat, true);
			// createBitmap can return the source itself, so the source is recycled only when a
			// separate rotated copy was made.
			if (bMapRotate != bitmap) {
				bitmap.recycle();
			}
			return bMapRotate;
		}
		return bitmap;
	}

	private void saveImage(final Bitmap bmp) {

		Toast.makeText(SettingActivity.this, R.string.txt_saving_image,
				Toast.LENGTH_LONG).show();

		// Polls every 100 ms on the calling thread until any earlier save clears the flag. Setting
		// it again before queuing makes onBackPressed wait for this save as well.
		while (saving) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
			}
		}

		saving = true;

		saver.execute(new Runnable() {
			public void run() {

				OutputStream fOut = null;
				try {

					// mkdir creates only the last path level, the app folder under the external
					// storage root.
					File dir = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/"
							+ getResources().getString(R.string.app_dir) + "/");
					if (!dir.exists()) {
						dir.mkdir();
					}

					// The path is the storage root, then the app folder from resources, then img_
					// followed by the key and .png, so the file name stays fixed for this key.
					String fileName = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/"
							+ getResources().getString(R.string.app_dir)
							+ "/img_" + keyToSave + ".png";
					fOut = new FileOutputStream(fileName);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					fOut.close();

					SharedPreferences customSharedPreference = PreferenceManager
							.getDefaultSharedPreferences(SettingActivity.this);
					SharedPreferences.Editor editor = customSharedPreference
							.edit();
					// The path is stored only after the PNG has been written and closed; an
					// IOException on the way skips this update.
					editor.putString(keyToSave, fileName);
					editor.putBoolean("changed", true);
					editor.commit();

				} catch (IOException e) {
					e.printStackTrace();
				}

				// Cleared after success or a caught IOException, which releases any waiter in
				// saveImage or onBackPressed.
				saving = false;
			}
		});
	}

	public void onBackPressed() {
		// Back navigation is held until the background save has stored its path, so the screen
		// closes only after that write.
		while (saving) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown refuses new tasks but still lets a queued save run to completion.
		saver.shutdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so changes are only observed while the
		// screen is in front.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Sets the flag for whatever key was modified.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("changed", true);
		editor.commit();
	}
}
