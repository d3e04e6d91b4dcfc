// Stand-in for the ads SDK's com.google.android.gms.ads.MobileAds, which no registry here serves.
// Starting the stand-in ads needs no work.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}
}
