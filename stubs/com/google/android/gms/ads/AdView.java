// Stand-in for the ads SDK's banner com.google.android.gms.ads.AdView, which no registry here
// serves. Usable in a layout; it shows only a plain banner placeholder and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, while the SDK's AdView is a ViewGroup.
 */
public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
