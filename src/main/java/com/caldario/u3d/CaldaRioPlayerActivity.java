/*
 * Runs the Unity player and passes each lifecycle callback it overrides, from onCreate to
 * onActivityResult, on to a channel agent that it creates anew in every onCreate. Each override
 * calls the superclass first and the agent second, so the agent always sees the activity already
 * in the new state. Permission results go to ActManager, which logs them, and not to the agent.
 */
package com.caldario.u3d;

import android.content.Intent;
import android.os.Bundle;

import com.caldario.and.ActManager;
import com.caldario.issue.MainAgent;
import com.caldario.issue.WGChannelAgent;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: it runs the Unity player and hands its lifecycle to the channel agent.
 */
public class CaldaRioPlayerActivity extends UnityPlayerActivity {
    private WGChannelAgent agent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActManager is set before agent.onCreate, so ActManager.getActivity and getAgent already
        // return this activity and this agent while the agent's onCreate runs; a later onCreate
        // replaces both static values.
        agent = new MainAgent();
        ActManager.init(this, agent);
        agent.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        agent.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        agent.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agent.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        agent.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agent.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        agent.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        agent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
