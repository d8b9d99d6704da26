// Stand-in for the Unity engine's player, which no registry serves: it logs each message that
// the engine would deliver to a game object's script.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
