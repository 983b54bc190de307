/*
 * Shows a splash screen for 2.5 seconds while an interstitial ad loads, then either shows the ad
 * or opens MainActivity. If the ad is shown, MainActivity is started from the ad-closed callback
 * instead. The pending step is a single delayed runnable on a handler, and onDestroy removes it.
 */
package com.telvirel.howtobuildlegofnaf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class SplashActivity extends Activity{
	private Interstitial interstitial_Ad;
	private final Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		// Loading starts at once, so the ad has the whole splash delay in which to finish.
		interstitial_Ad = new Interstitial(this, getString(R.string.appnext_id));
	    interstitial_Ad.loadAd();
	    interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
			
			@Override
			public void adLoaded() {}
		});
	    
	    interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
			
			@Override
			public void adClicked() {
			}
		});
	    interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
			
			@Override
			public void onAdClosed() {
				// This is reached only after the ad shown by the delayed runnable is closed, and
				// the splash has already finished by then.
				startActivity(new Intent(SplashActivity.this, MainActivity.class)); 
			}
		});
	    
	    interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
			
			@Override
			public void adError(String error) {
			}
		});
		
	    // After the splash delay, show the ad if ready, otherwise go straight to the main screen
	    handler.postDelayed(new  Runnable() {
			
			@Override
			public void run() {
				 if (interstitial_Ad.isAdLoaded()) {
						interstitial_Ad.showAd();
					} else {
						startActivity(new Intent(SplashActivity.this, MainActivity.class));
					}
				// The splash finishes in both branches, so pressing back from the next screen does
				// not return to it.
				SplashActivity.this.finish();
			}
		}, 2500);
	    
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay cancels the pending move to the ad or the main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
