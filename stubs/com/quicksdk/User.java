// Stand-in for the QuickSDK sign-in service, which no registry serves: it signs in local
// accounts and reports them through the notifiers.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private int accounts;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().loginNotifier.onSuccess(signIn());
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** The account switch that the SDK's own screen offers. */
    public void switchAccount(Activity activity) {
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(signIn());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.d(Sdk.Tag, "setGameRoleInfo isCreate:" + isCreate + " " + role);
    }

    private UserInfo signIn() {
        accounts++;
        return new UserInfo(UUID.randomUUID().toString(), "player" + accounts, UUID.randomUUID().toString());
    }
}
