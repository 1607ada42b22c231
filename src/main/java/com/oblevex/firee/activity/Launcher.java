/*
 * Builds the launcher screen. It loads one interstitial ad that shows itself as soon as loading
 * finishes, loads two banner ads and wires three buttons. One button opens the system live
 * wallpaper preview for this app's wallpaper service, falling back to the general live wallpaper
 * chooser. One opens a store listing in a viewer app, and one opens the settings screen.
 */
package com.oblevex.firee.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.oblevex.firee.R;
import com.oblevex.firee.service.LiveWallpaperService;

public class Launcher extends Activity  
{
	private InterstitialAd interstitial;
	private AdView adView ; // ad view object declared
	private Button btnSetLiveWallpaper;
	private Button btnMoreLiveWallpapers;
	private Button btnSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trythis);

		// The interstitial is created, requested and then given its listener; onAdLoaded shows it
		// immediately, so it appears over this screen whenever loading completes while the screen
		// is open.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		

		 // Create ad request.
		AdRequest adRequesti = new AdRequest.Builder().build();
 
		// Begin loading your interstitial.
		interstitial.loadAd(adRequesti);
 
		// Set Ad Listener to use the callbacks below
		interstitial.setAdListener(new  AdListener() {

		    @Override
		    public void onAdLoaded() {
		       // isLoaded is checked again so show is only called on an ad that reports itself
		       // ready.
		       if(interstitial.isLoaded()) {
		            interstitial.show();
		       }
		       Toast.makeText(Launcher.this, "onAdLoaded",
		       Toast.LENGTH_SHORT).show();
		    }
		   });
		
       // Each banner gets its own request, and the string passed to addTestDevice marks that
       // device id as a test device for that request only.
       AdView adView1 = this.findViewById(R.id.adView1);
       AdRequest adRequest1 = new AdRequest.Builder()
               .addTestDevice("YOUR_BANNER_AD_UNIT_ID_1")
               .build();

       adView1.loadAd(adRequest1);
		
       AdView adView2 = this.findViewById(R.id.adView2);
       AdRequest adRequest2 = new AdRequest.Builder()
               .addTestDevice("YOUR_BANNER_AD_UNIT_ID_2")
               .build();

       adView2.loadAd(adRequest2);
		btnSetLiveWallpaper = findViewById(R.id.btn_setwp);
		btnSetLiveWallpaper.setOnClickListener(new View.OnClickListener() 
		{
			// The suppression covers the live wallpaper constants, which are inlined into this
			// class at compile time.
			@SuppressLint("InlinedApi")
			public void onClick(View v)
			{
				// Asks the system to preview exactly this app's LiveWallpaperService; if starting
				// that throws, for example when no activity handles the action, the catch opens
				// the generic chooser so the user can still pick it from the list.
				try 
				{ 	
					Intent intent;
					intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Launcher.this, LiveWallpaperService.class));
					startActivity(intent);
				}
				catch (Exception e) 
				{

					Intent intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				}
			}
		});		

		btnMoreLiveWallpapers = findViewById(R.id.btn_more);
		btnMoreLiveWallpapers.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// ACTION_VIEW hands the URI to whichever installed app handles it.
				String url = "https://play.google.com/store/apps/developer?id=Sample%20Developer";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}

		});	

		btnSettings = findViewById(R.id.settings);
		btnSettings .setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the preference screen that stores the values the wallpaper reads.
				Intent i = new Intent(Launcher.this, SettingActivity.class);
				startActivity(i);
			}

		});			

	}

}
