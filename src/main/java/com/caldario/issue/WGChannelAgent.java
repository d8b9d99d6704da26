package com.caldario.issue;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game-facing calls of a channel agent, and the events it sends back to the game.
 * The game's activity hands its lifecycle callbacks on to the agent.
 */
public abstract class WGChannelAgent {
    // The game object in the Unity scene that receives the agent's events.
    private static final String GameObject = "WGChannelAgent";

    public abstract void initialize();

    public abstract void login(String customParam);

    public abstract void logout(String customParam);

    public abstract void pay(String userInfo, String orderNo, String productCode, double amount);

    public abstract void onExit();

    public abstract void reportCreateRole(String customParam);

    public abstract void reportLoginRole(String customParam);

    public abstract void reportLevelUp(String customParam);

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void triggerInitializedEvent(boolean success) {
        UnityPlayer.UnitySendMessage(GameObject, "OnInitialized", String.valueOf(success));
    }

    public void triggerLoginEvent(String loginData) {
        UnityPlayer.UnitySendMessage(GameObject, "OnLogin", loginData);
    }

    public void triggerLogoutEvent() {
        UnityPlayer.UnitySendMessage(GameObject, "OnLogout", "");
    }
}
