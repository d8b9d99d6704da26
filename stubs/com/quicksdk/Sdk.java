// Stand-in for the QuickSDK channel SDK, which no registry serves: it logs the lifecycle calls,
// and answers init and exit through the notifiers.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    static final String Tag = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(Tag, "init " + productCode);
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        Log.d(Tag, "exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(Tag, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(Tag, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(Tag, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(Tag, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(Tag, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(Tag, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(Tag, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(Tag, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(Tag, "onActivityResult " + requestCode + " " + resultCode);
    }
}
