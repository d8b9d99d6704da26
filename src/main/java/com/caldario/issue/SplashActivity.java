package com.caldario.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldario.u3d.CaldaRioPlayerActivity;

/**
 * The screen between the consent dialog and the game: it opens the game's activity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CaldaRioPlayerActivity.class));
        finish();
    }
}
