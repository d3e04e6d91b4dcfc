// Stand-in for android.support.v7.a.a, the obfuscated action bar handle that e.g() returns, which
// no registry serves. It hands on to the real support ActionBar.
package android.support.v7.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;

public class a {
	private final ActionBar actionBar;

	a(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void a(Drawable background) {
		actionBar.setBackgroundDrawable(background);
	}

	public void a(boolean homeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}
}
