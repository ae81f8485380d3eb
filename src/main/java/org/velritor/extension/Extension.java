package org.velritor.extension;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

/**
 * Base class of the extension. The game that loads the extension sets mainActivity and
 * assetManager, and forwards its activity's lifecycle calls, which do nothing here.
 */
public class Extension
{
	public static Activity mainActivity;
	public static AssetManager assetManager;

	public void onCreate(Bundle savedInstanceState) {}

	public void onPause() {}

	public void onResume() {}

	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) { return true; }

	public void onStart() {}

	public void onStop() {}

	public void onRestart() {}

	public void onDestroy() {}
}
