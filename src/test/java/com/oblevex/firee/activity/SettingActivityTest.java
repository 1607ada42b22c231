/*
 * Robolectric tests of the settings screens that check what each preference writes to the default
 * shared preferences, where the wallpaper reads its settings. open() reaches SettingActivity
 * through the Launcher's settings button, so the screen gets the same intent it gets on a device;
 * click() calls a preference's click listener directly and returns the activity that the click
 * started. Tests that expect a change also check the "changed" flag, and the tests of a cancel
 * check that it stays unset.
 */
package com.oblevex.firee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblevex.firee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric resets shared preferences between tests, so each test starts from an empty file
     * and a flag set by one test cannot leak into another.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Opened as the user opens it: from the Launcher's settings button. */
    private PreferenceActivity open() {
        Activity launcher = Robolectric.setupActivity(Launcher.class);
        launcher.findViewById(R.id.settings).performClick();
        // setup() takes the activity through create, start and resume, so preference changes made
        // afterwards happen on a screen in front.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private Intent click(PreferenceActivity screen, int key) {
        Preference preference = screen.findPreference(context.getString(key));
        // The listener is called directly rather than through a view, so this throws a
        // NullPointerException if the activity set no click listener on that preference.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(screen).getNextStartedActivity();
    }

    private int color(int id) {
        // Colours are integer resources, the same values ColorPreference stores with persistInt.
        return context.getResources().getInteger(id);
    }

    @Test
    public void colourShiftingSettingsOpensItsScreenAndResetStoresTheDefaults() {
        PreferenceActivity screen = open();
        Intent intent = click(screen, R.string.key_color_shifting_settings);
        assertEquals(ColorShiftingSettingActivity.class.getName(), intent.getComponent().getClassName());

        // The reset entry starts no activity; its effect is only in the stored values: white to
        // blue on the left, yellow to red on the right, and the changed flag.
        click(screen, R.string.key_color_shifting_reset);
        assertEquals(color(R.integer.COLOR_WHITE), prefs.getInt(context.getString(R.string.key_start_color_left), 0));
        assertEquals(color(R.integer.COLOR_BLUE), prefs.getInt(context.getString(R.string.key_dest_color_left), 0));
        assertEquals(color(R.integer.COLOR_YELLOW), prefs.getInt(context.getString(R.string.key_start_color_right), 0));
        assertEquals(color(R.integer.COLOR_RED), prefs.getInt(context.getString(R.string.key_dest_color_right), 0));
        assertTrue(prefs.getBoolean("changed", false));
    }

    @Test
    public void reviewAndMoreProductsOpenTheirPages() {
        PreferenceActivity screen = open();
        Intent review = click(screen, R.string.key_review);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(context.getString(R.string.app_url), review.getDataString());
        assertEquals(context.getString(R.string.app_more), click(screen, R.string.key_more_products).getDataString());
    }

    /** Picks an image of the given size from the gallery, and lets Back wait for the save. */
    private void pick(PreferenceActivity screen, int width, int height, int orientation) {
        // The row carries an orientation column so that the rotation test can vary it; the other
        // columns describe a PNG.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        image.put(MediaStore.Images.Media.ORIENTATION, orientation);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Opening the inserted uri then yields a real PNG of the requested size.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The gallery request was started by the click made before pick(); it must be an
        // ACTION_PICK on external images.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // Delivers RESULT_OK with the image uri as if the user had chosen it, through the screen's
        // result handling.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // Pressing Back leaves the screen as the user would; the asserts that follow expect the
        // image to be saved and the path stored by the time this returns.
        screen.onBackPressed();
    }

    @Test
    public void pickedImageIsSavedCutToTheScrollArea() {
        PreferenceActivity screen = open();
        click(screen, R.string.key_back_custom_select);
        pick(screen, 1000, 600, 0);

        String path = prefs.getString(context.getString(R.string.key_back_custom_select), null);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_dir)
                + "/img_" + context.getString(R.string.key_back_custom_select) + ".png", path);
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the stored width and height, without allocating the
        // pixels.
        BitmapFactory.decodeFile(path, saved);
        // the display is 320x470: 790x470
        assertEquals(790, saved.outWidth);
        // The height equals the display's 470 and the width is 320 + 470, the whole span the
        // camera can pan, not the 1000x600 shape of the picked image.
        assertEquals(470, saved.outHeight);
        assertTrue(prefs.getBoolean("changed", false));
    }

    @Test
    public void pickedImageIsTurnedByItsOrientation() {
        PreferenceActivity screen = open();
        click(screen, R.string.key_back_custom_select);
        // A 100x600 image turned by 90 degrees comes out wider than tall; only the saved file is
        // checked, so this proves that the rotated path completes and stores a path.
        pick(screen, 100, 600, 90);
        assertTrue(new File(prefs.getString(context.getString(R.string.key_back_custom_select), "")).isFile());
    }

    @Test
    public void cancelledPickStoresNothing() {
        PreferenceActivity screen = open();
        Intent gallery = click(screen, R.string.key_back_custom_select);
        // A cancelled result carries no data intent, so the screen must not read from it.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        screen.onBackPressed();
        assertFalse(prefs.contains(context.getString(R.string.key_back_custom_select)));
        assertFalse(prefs.getBoolean("changed", false));
    }

    private AlertDialog barDialog(PreferenceActivity screen, int key) {
        click(screen, key);
        // getLatestDialog returns the last dialog that was shown, so the click must have shown the
        // bar dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void densityDialogStartsAt5AndOkStoresTheBar() {
        AlertDialog dialog = barDialog(open(), R.string.key_flame_density);
        SeekBar bar = dialog.findViewById(R.id.bar);
        // With nothing stored, both the bar and its counter text start at 5.
        assertEquals(5, bar.getProgress());
        assertEquals("5", ((TextView) dialog.findViewById(R.id.txtCounter)).getText().toString());

        bar.setProgress(9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click posted before the stored value is
        // read.
        ShadowLooper.idleMainLooper();
        // OK stores the bar's progress, 9, not the 5 it started at.
        assertEquals(9, prefs.getInt(context.getString(R.string.key_flame_density), 0));
        assertTrue(prefs.getBoolean("changed", false));
    }

    @Test
    public void shimmerDialogStartsAtTheStoredValueAndCancelStoresNothing() {
        // The value is stored before the screen opens, so the dialog has to read it back to start
        // at 2.
        prefs.edit().putInt(context.getString(R.string.key_heat_shimmer), 2).commit();
        AlertDialog dialog = barDialog(open(), R.string.key_heat_shimmer);
        SeekBar bar = dialog.findViewById(R.id.bar);
        assertEquals(2, bar.getProgress());

        bar.setProgress(8);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel discards the 8 on the bar, leaves the stored 2 and sets no flag.
        assertEquals(2, prefs.getInt(context.getString(R.string.key_heat_shimmer), 0));
        assertFalse(prefs.getBoolean("changed", false));
    }

    @Test
    public void settingsStoreWhatTheSceneReads() {
        PreferenceActivity screen = open();
        ((CheckBoxPreference) screen.findPreference(context.getString(R.string.key_flame_burst))).setChecked(true);
        // The first change alone sets the flag; the later changes are checked only for their
        // stored values.
        assertTrue(prefs.getBoolean("changed", false));
        ((CheckBoxPreference) screen.findPreference(context.getString(R.string.key_back_iscustom))).setChecked(true);
        ((ListPreference) screen.findPreference(context.getString(R.string.key_back_pict))).setValueIndex(3);
        ((ListPreference) screen.findPreference(context.getString(R.string.key_camera_speed))).setValueIndex(2);
        ListPreference backColor = (ListPreference) screen.findPreference(context.getString(R.string.key_back_color));
        // Entry values run white, blue, yellow, red, black as ColorPreference builds them, so
        // index 1 is COLOR_BLUE, which persistString turns into an int.
        backColor.setValueIndex(1);

        assertTrue(prefs.getBoolean(context.getString(R.string.key_flame_burst), false));
        assertTrue(prefs.getBoolean(context.getString(R.string.key_back_iscustom), false));
        // Plain list preferences store their values as strings, unlike the colour preferences, so
        // these are read with getString.
        assertEquals("3", prefs.getString(context.getString(R.string.key_back_pict), null));
        assertEquals("2", prefs.getString(context.getString(R.string.key_camera_speed), null));
        assertEquals("Blue", backColor.getEntry());
        assertEquals(color(R.integer.COLOR_BLUE), prefs.getInt(context.getString(R.string.key_back_color), 0));
        // colours not yet chosen hold the defaults the scene uses
        assertEquals(color(R.integer.COLOR_YELLOW), prefs.getInt(context.getString(R.string.key_start_color), 0));
        // These keys are never set in this test, so the defaults must already be stored as ints
        // when the screen loads: onGetDefaultValue turns the default colour into a string and
        // persistString stores it as an int.
        assertEquals(color(R.integer.COLOR_RED), prefs.getInt(context.getString(R.string.key_dest_color), 0));
    }

    @Test
    public void colourShiftingScreenStoresItsSettingsAndFlagsTheChange() {
        PreferenceActivity settings = open();
        Intent intent = click(settings, R.string.key_color_shifting_settings);
        // The colour screen is built from the intent that the settings screen started, as the
        // system would build it.
        PreferenceActivity screen = Robolectric.buildActivity(ColorShiftingSettingActivity.class, intent).setup().get();

        ListPreference startLeft = (ListPreference) screen.findPreference(context.getString(R.string.key_start_color_left));
        // Values and names are in the same order, so the default colour shows as its name.
        assertEquals("White", startLeft.getEntry());
        ((CheckBoxPreference) screen.findPreference(context.getString(R.string.key_use_color_shifting))).setChecked(true);
        // Index 3 of the entry values is COLOR_RED.
        startLeft.setValueIndex(3);

        assertTrue(prefs.getBoolean(context.getString(R.string.key_use_color_shifting), false));
        assertEquals(color(R.integer.COLOR_RED), prefs.getInt(context.getString(R.string.key_start_color_left), 0));
        // The colour screen registers its own listener in onResume, which setup() reaches, and
        // that listener sets the flag on each change.
        assertTrue(prefs.getBoolean("changed", false));
    }
}
