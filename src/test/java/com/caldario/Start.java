/*
 * Drives the launch in one Robolectric test: it builds DialogActivity, prints its content text and
 * clicks agree, then builds each next screen from the intent the previous one started, so the
 * splash and game activities run as they would after consent. Once the game activity's onCreate
 * has stored its agent in ActManager, the test calls the agent's game-facing methods in
 * login-to-exit order. Setting ShadowLog.stream first is what makes every Log line appear on
 * standard output while it runs.
 */
package com.caldario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.caldario.and.ActManager;
import com.caldario.issue.DialogActivity;
import com.caldario.issue.SplashActivity;
import com.caldario.issue.WGChannelAgent;
import com.caldario.u3d.CaldaRioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, as Android and the game would run it: first launch, agree, splash, game,
 * then the game's calls on its channel agent. It prints the log and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Activity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // Views are found by resource name through getIdentifier, so the test does not depend on
        // the app's generated R class.
        Log.d("Start", "screen DialogActivity: " + ((TextView) dialog.findViewById(
                dialog.getResources().getIdentifier("content_tv", "id", dialog.getPackageName()))).getText());
        dialog.findViewById(dialog.getResources().getIdentifier("agree_btn", "id", dialog.getPackageName())).performClick();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next(dialog)).setup().get();
        Robolectric.buildActivity(CaldaRioPlayerActivity.class, next(splash)).setup();

        WGChannelAgent agent = ActManager.getAgent();
        String role = "{\"ZoneID\":1,\"ZoneName\":\"S1\",\"RoleID\":\"10001\",\"RoleName\":\"hero\","
                + "\"RoleLevel\":12,\"VIP\":1,\"RoleCurrency\":300,\"GuildName\":\"guild\","
                + "\"CreateTime\":1733000000,\"RoleCapability\":\"\",\"Ratio\":10,"
                + "\"ProductName\":\"60 gems\",\"ProductDesc\":\"gems\"}";
        agent.initialize();
        agent.login("");
        agent.reportCreateRole(role);
        agent.pay(role, "order-1", "gems60", 6.0);
        agent.logout("");
        agent.onExit();
        // onExit is expected to show an AlertDialog; clicking its negative button cancels the
        // exit, so the test ends without System.exit stopping the JVM.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Log.d("Start", "exit cancelled, the game keeps running");
    }

    /**
     * Returns the intent the given activity started most recently and logs its short class name;
     * when the activity started nothing, getNextStartedActivity gives null and the log line throws
     * a NullPointerException.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Log.d("Start", "screen " + intent.getComponent().getShortClassName() + " starting");
        return intent;
    }
}
