package com.caldario.and;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.caldario.issue.WGChannelAgent;

/**
 * Holds the game's activity and its channel agent, where the agent and the game reach them.
 */
public class ActManager {
    private static String Tag = "ActManager";
    private static Activity activity;
    private static WGChannelAgent agent;

    public static Activity getActivity() {
        return activity;
    }

    public static WGChannelAgent getAgent() {
        return agent;
    }

    /**
     * Called by the game's activity on create, before the agent's onCreate.
     */
    public static void init(Activity gameActivity, WGChannelAgent channelAgent) {
        activity = gameActivity;
        agent = channelAgent;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Log.d(Tag, "permission " + permissions[i] + " granted:"
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
