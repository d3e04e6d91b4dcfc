// Stand-in for the ads SDK's com.google.android.gms.ads.AdRequest, which no registry here serves.
// It carries nothing: the stand-in ads make no network call.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
