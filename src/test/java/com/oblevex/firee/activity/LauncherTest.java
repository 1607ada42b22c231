/*
 * Robolectric tests that start the Launcher activity, click its buttons and check the Intent each
 * click starts. click() performs the click on the view and then takes the next started activity
 * from the launcher's shadow, so each test reads only the intent that its own click produced.
 */
package com.oblevex.firee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.android.gms.ads.AdView;
import com.oblevex.firee.R;
import com.oblevex.firee.service.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own fully set-up
     * launcher with an empty queue of started activities.
     */
    private final Activity launcher = Robolectric.setupActivity(Launcher.class);

    private Intent click(int id) {
        launcher.findViewById(id).performClick();
        // Returns null when the click started nothing, so a test that reads from the result then
        // fails with a NullPointerException instead of a plain assertion.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void opensAndAsksForBannersButShowsNoAd() {
        // isLoading turns true only after loadAd has been called on the banner, so these two lines
        // check that both banners asked for an ad.
        assertTrue(((AdView) launcher.findViewById(R.id.adView1)).isLoading());
        assertTrue(((AdView) launcher.findViewById(R.id.adView2)).isLoading());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void setWallpaperPreviewsThisWallpaper() {
        Intent intent = click(R.id.btn_setwp);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(launcher, LiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperFallsBackToTheChooser() {
        // only the chooser can be started: the preview throws
        ResolveInfo chooser = new ResolveInfo();
        // The resolve info needs an activityInfo with a package and a name, or the package manager
        // has no activity to resolve the chooser intent to.
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        // With checkActivities on, starting an intent that no activity resolves throws, as it
        // would on a device; the preview intent has no resolve info, so only the chooser can
        // start.
        shadowOf(launcher.getApplication()).checkActivities(true);

        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click(R.id.btn_setwp).getAction());
    }

    @Test
    public void moreOpensTheDeveloperPage() {
        Intent intent = click(R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is compared in full, including its encoded query.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Developer", intent.getDataString());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        // The started intent names its target by component, so the class name is compared rather
        // than an action.
        assertEquals(SettingActivity.class.getName(), click(R.id.settings).getComponent().getClassName());
    }
}
