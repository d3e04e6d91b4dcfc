// Stand-in for android.support.v7.a.e, an obfuscated name of the support library's activity that
// no registry serves: it is the real AppCompatActivity, and g() hands out its action bar.
package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;

public class e extends AppCompatActivity {
	public a g() {
		return new a(getSupportActionBar());
	}
}
