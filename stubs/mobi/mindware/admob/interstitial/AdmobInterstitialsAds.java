/*
 * Stand-in for the AdMob interstitial library. The ad service is not rebuilt: no ad ever loads, so
 * Status stays 0 and Show has nothing to show.
 */
package mobi.mindware.admob.interstitial;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
	/** 2 would be "an ad is loaded". */
	public int Status = 0;

	public void Initialize(BA ba, String eventName, String adUnitId) {
	}

	public void LoadAd(BA ba) {
	}

	public void Show(BA ba) {
	}
}
