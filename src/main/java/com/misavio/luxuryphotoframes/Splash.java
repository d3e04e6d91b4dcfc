/*
 * First screen: it either shows a one-time consent step or goes on to HomeActivity. The stored
 * "isfirst" flag picks the path: on a first run the Let's Go, terms and privacy views stay visible
 * and only the Let's Go tap moves on, while later runs hide them and call proceedAfterDelay, which
 * shows a progress dialog, waits splashDelay ms and opens HomeActivity. On API 23 and up, storage
 * and camera permissions are checked first, and a later run proceeds only once both are granted.
 * Myapp's setUp and prepare are called before any of this.
 */
package com.misavio.luxuryphotoframes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Splash extends Activity {
	private final int splashDelay = 4000; // 4000 = 4 sec
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean isFirst;
	boolean started = false;

	/**
	 * Names of permissions for which addPermissionIfMissing returned false: missing, with no
	 * rationale due.
	 */
	List deniedPermissions;
	ProgressDialog progressDialog;
	Myapp myApp;
	public static Boolean initialized = false;

	Button letsGoButton;
	TextView termsView,privacyView;
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.splash);
		
		deniedPermissions = new ArrayList<String>();
		prefs = PreferenceManager.getDefaultSharedPreferences(Splash.this);
		letsGoButton=findViewById(R.id.letsgo);
		termsView=findViewById(R.id.terms_and_conditions);
		privacyView=findViewById(R.id.privacy);
		
		// Defaults to true, so a fresh install or cleared data counts as a first run.
		isFirst = prefs.getBoolean("isfirst", true);
		
		myApp = (Myapp) getApplication();
		myApp.setUp();
		myApp.prepare();
		
		letsGoButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 showProgress();
				 SharedPreferences.Editor editor = prefs.edit();
					// Committed before HomeActivity starts, so every later launch skips the
					// consent views.
					editor.putBoolean("isfirst", false);
					editor.commit();
			             Intent i = new Intent(getBaseContext(), HomeActivity.class);
			             startActivity(i);
			             finish();
			        
			}
		});
		termsView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 showWebPage("file:///android_asset/termsandconditions.htm", "Terms & Conditions");
			}
		});
		privacyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWebPage("file:///android_asset/privacypolicy.htm", "Privacy & Policy");
			}
		});
		// Below API 23 permissions come with the install, so a returning user goes straight to the
		// delayed hand-off; a first run on these versions still goes through checkPermissions in
		// the else branch.
		if (Build.VERSION.SDK_INT < 23&&!isFirst) {
			
			letsGoButton.setVisibility(View.GONE);
			termsView.setVisibility(View.GONE);
			privacyView.setVisibility(View.GONE);
			
			proceedAfterDelay();

		} 
		else 
		{
			if(!isFirst)
			{
			letsGoButton.setVisibility(View.GONE);
			termsView.setVisibility(View.GONE);
			privacyView.setVisibility(View.GONE);
			}
			checkPermissions();
		}
		
		
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Let's Go finishes with "Loading...." still showing; it closes with this screen.
		if (progressDialog != null)
			hideProgress();
	}

	private void checkPermissions() {
		List permissions = new ArrayList<String>();

		// Missing permissions are added to the request list whether or not a rationale is due;
		// only the no-rationale ones are also named in deniedPermissions.
		if (!addPermissionIfMissing(permissions,
				Manifest.permission.WRITE_EXTERNAL_STORAGE))
			deniedPermissions.add("WRITE_EXTERNAL_STORAGE");

		if (!addPermissionIfMissing(permissions, Manifest.permission.CAMERA))
			deniedPermissions.add("CAMERA");

		// Both branches send the same request with code 1, so the answer always arrives in
		// onRequestPermissionsResult.
		if (permissions.size() > 0) {
			if (deniedPermissions.size() > 0) {

				String msg = "You need to grant access to "
						+ (String) deniedPermissions.get(0);
				for (int i = 1; i < deniedPermissions.size(); i++)
					msg += ", " + (String) deniedPermissions.get(i);

				ActivityCompat.requestPermissions(this,
						(String[]) permissions.toArray(new String[permissions
								.size()]), 1);

			} else {
				ActivityCompat.requestPermissions(this,
						(String[]) permissions.toArray(new String[permissions
								.size()]), 1);
			}
		} else {
			// Nothing missing: a returning user proceeds now, while a first-run user still waits
			// for Let's Go.
			if(!isFirst)
			proceedAfterDelay();
		}
	}

	private boolean addPermissionIfMissing(List permissionsList,
			String permission) {
		// Returns true when already granted or when the system says a rationale should be shown;
		// returns false only for a missing permission with no rationale due, such as one never
		// asked for before.
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

			permissionsList.add(permission);

			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission))
				return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {

		case 1: {
			
			// Grants are counted only when the result array has the same length as the
			// permissions requested, and every one of them must be granted.
			int allGranted = 0;
			if (grantResults.length == permissions.length) {
				for (int i = 0; i < permissions.length; i++) {

					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						allGranted++;
					}
				}
			}
			// Example: two permissions requested with results GRANTED and DENIED give a count of
			// 1, not 2, so the denied dialog appears. On a first run a full grant does nothing
			// here; the user still taps Let's Go.
			if (allGranted == permissions.length) {
				if(!isFirst)
				{
				try {

					proceedAfterDelay();
				} catch (Exception e) {

				}
				}

			} else {

				showPermissionDeniedDialog();
			}
			break;
		}
		}
	}

	public void showPermissionDeniedDialog() {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Splash.this);
		alertbuilder.setTitle("Sorry, Permissions Denied.");
		alertbuilder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
		// Not cancelable, so only OK closes it; the splash then stays where it is and does not
		// proceed.
		alertbuilder.setCancelable(false);

		alertbuilder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		AlertDialog alertDialog = alertbuilder.create();
		alertDialog.show();
	}
	public void showWebPage(String url, String dialogTitle) {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Splash.this);
		alertbuilder.setTitle(dialogTitle);
		// The WebView shows a bundled asset page inside the dialog; setting a WebViewClient keeps
		// link loads inside this view instead of handing them to a browser.
		WebView webView = new WebView(this);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		alertbuilder.setView(webView);
		alertbuilder.setNeutralButton("Close",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertbuilder.show();
	}
	public void showProgress() {
		// Each call makes a new dialog and overwrites the field, so hideProgress dismisses only
		// the latest one.
		progressDialog = new ProgressDialog(Splash.this);
		progressDialog.setMessage("Loading....");
		progressDialog.show();
	}

	public void hideProgress() {
		progressDialog.dismiss();
	}
	public  void proceedAfterDelay() {
		showProgress();
		// The Handler is made on the main thread in this flow, so run() executes there after
		// splashDelay ms; it hides the dialog before finish().
		new Handler().postDelayed(new Runnable(){
		       @Override
		       public void run() {
		             /* Create an intent that will start the main activity. */
		             Intent i = new Intent(Splash.this, HomeActivity.class);
		             hideProgress();
		             startActivity(i);
		             finish();
		        }
		   }, splashDelay);
	}

}
