// Stand-in for a QuickSDK notifier, which no registry serves: the callbacks the game implements.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
