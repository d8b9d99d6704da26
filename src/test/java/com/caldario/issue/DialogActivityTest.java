/*
 * Checks the consent screen, DialogActivity, through Robolectric: the text of its two clickable
 * links and two buttons, the addresses the links open, what agree and disagree store and start,
 * the direct jump to the game once consent is stored, FLAG_SECURE across the lifecycle, and that
 * permission results reach ActManager's log. Consent lives in the shared preferences file
 * "isAgree" under a boolean key of the same name. The disagree test runs its click inside ExitTrap
 * because that click is expected to call System.exit(0).
 */
package com.caldario.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldario.ExitTrap;
import com.caldario.u3d.CaldaRioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * The generic return type of findViewById lets callers use the result either as a TextView or
     * as a plain View.
     */
    private static TextView view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * A missing key reads as false, so this alone cannot tell a stored refusal from no answer at
     * all.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isAgree", Context.MODE_PRIVATE)
                .getBoolean("isAgree", false);
    }

    /**
     * Masks the window's layout flags with FLAG_SECURE, so any other flags set on the window do
     * not affect the result.
     */
    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void firstLaunchShowsAgreementWithTwoLinksAndButtons() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        Spanned text = (Spanned) view(activity, "content_tv").getText();
        // The assertions below rely on the first span covering the agreement title and the second
        // the policy title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertEquals("同意", view(activity, "agree_btn").getText().toString());
        assertEquals("不同意", view(activity, "disagree_btn").getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachLinkOpensItsAddress() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        TextView content = view(activity, "content_tv");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);

        // Each click is read back at once, because getNextStartedActivity removes the intent it
        // returns; the second call therefore sees the policy intent and not the agreement one
        // again.
        links[0].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        links[1].onClick(content);
        Intent policy = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://api.agreements.example/gameuserAgreeTexts", agreement.getDataString());
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://api.agreements.example/gameprivatesTexts?id=13176&n=", policy.getDataString());
    }

    @Test
    public void agreeStoresConsentAndOpensSplashThenGame() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        view(activity, "agree_btn").performClick();

        assertTrue(agreed());
        assertTrue(activity.isFinishing());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(CaldaRioPlayerActivity.class.getName(),
                shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeStoresRefusalFinishesAndExits() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        View disagree = view(activity, "disagree_btn");

        // The click runs inside exitStatus, so the expected System.exit becomes an exception that
        // the trap catches instead of ending the JVM, and 0 is the status asserted.
        assertEquals(0, ExitTrap.exitStatus(disagree::performClick));
        // contains proves a refusal was written, since agreed() would also be false if nothing had
        // been stored.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("isAgree", Context.MODE_PRIVATE)
                .contains("isAgree"));
        assertFalse(agreed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedLaunchOpensGameDirectly() {
        // commit writes synchronously, so the consent is stored before DialogActivity's onCreate
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("isAgree", Context.MODE_PRIVATE)
                .edit().putBoolean("isAgree", true).commit();
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();

        assertEquals(CaldaRioPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenIsSecureOnCreateAndPauseButNotWhileResumed() {
        // Built with create only, so the first check sees the window before onResume has ever run;
        // the later steps show each resume clearing the flag and each pause setting it again.
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).create();
        assertTrue(secure(controller.get()));
        controller.start().resume();
        assertFalse(secure(controller.get()));
        controller.pause();
        assertTrue(secure(controller.get()));
        controller.resume();
        assertFalse(secure(controller.get()));
    }

    @Test
    public void permissionResultReachesActManager() {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // Two permissions, one granted and one denied, must give two ActManager lines in the same
        // order, ending granted:true and granted:false from the comparison with
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(101, new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(2, ShadowLog.getLogsForTag("ActManager").size());
        assertEquals("permission android.permission.CAMERA granted:true", ShadowLog.getLogsForTag("ActManager").get(0).msg);
        assertEquals("permission android.permission.RECORD_AUDIO granted:false", ShadowLog.getLogsForTag("ActManager").get(1).msg);
    }
}
