/*
 * Exercises MainAgent, the agent that CaldaRioPlayerActivity creates, against the com.quicksdk
 * classes, reading every result from Robolectric's log: tag QuickSDK for the calls the SDK
 * received, Unity for messages sent to the game object, and an2 and Union for lines the app writes
 * itself. Before each test, setup takes the activity through create, start and resume, which
 * already puts four lines in the QuickSDK log. Payment pays and the SDK shows its own exit dialog
 * only when a test switches them on, and those tests switch them off in finally because both are
 * shared singletons.
 */
package com.caldario.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.caldario.ExitTrap;
import com.caldario.and.ActManager;
import com.caldario.issue.MainAgent;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaldaRioPlayerActivityTest {
    /**
     * ZoneID 3, RoleLevel 12 and Ratio 10 are JSON numbers; UserInfo's optString reads them as
     * text, so the sent role shows serverID=3 and gameUserLevel=12.
     */
    private static final String ROLE = "{\"ZoneID\":3,\"ZoneName\":\"S3\",\"RoleID\":\"r42\",\"RoleName\":\"hero\","
            + "\"RoleLevel\":12,\"VIP\":2,\"RoleCurrency\":300,\"GuildName\":\"guild\",\"CreateTime\":1733000000,"
            + "\"RoleCapability\":\"\",\"Ratio\":10,\"ProductName\":\"65 gems\",\"ProductDesc\":\"gems\"}";
    // The role that ROLE maps into: an empty capability goes as power "0".
    private static final String ROLE_SENT = "GameRoleInfo{serverID=3, serverName=S3, gameRoleName=hero, gameRoleID=r42, "
            + "gameBalance=300, vipLevel=2, gameUserLevel=12, partyName=guild, roleCreateTime=1733000000, "
            + "gameRoleGender=男, gameRolePower=0, partyId=0, partyRoleId=0, partyRoleName=0, profession=0, "
            + "professionId=0, friendlist=无}";

    private ActivityController<CaldaRioPlayerActivity> controller;
    private MainAgent agent;

    @Before
    public void launchGame() {
        controller = Robolectric.buildActivity(CaldaRioPlayerActivity.class).setup();
        // The agent is read back from ActManager, where the activity's onCreate stored it; the
        // cast gives access to MainAgent's orderInfo field and getLog.
        agent = (MainAgent) ActManager.getAgent();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws IndexOutOfBoundsException when the tag has no lines yet.
     */
    private static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    @Test
    public void lifecycleReachesSdkAndCreateInitsIt() {
        // After setup the log holds onCreate, init, onStart and onResume; restart adds onRestart
        // and then onStart again before this chain's resume.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        // The 7 and -1 in "onActivityResult 7 -1" are the request code and Activity.RESULT_OK
        // passed above.
        assertEquals(List.of("onCreate", "init YOUR_PRODUCT_CODE", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop",
                "onDestroy"), logs("QuickSDK"));
        assertTrue(logs("an2").contains("quicksdk初始化成功"));
    }

    @Test
    public void initializeTellsTheGame() {
        agent.initialize();
        assertEquals(List.of("WGChannelAgent.OnInitialized(true)"), logs("Unity"));
    }

    @Test
    public void loginSendsTheAccountToTheGame() throws Exception {
        agent.login("");
        String event = last("Unity");
        assertTrue(event, event.startsWith("WGChannelAgent.OnLogin({"));
        // The payload is the text between the first '(' and the final ')', parsed as JSON; User
        // signs each account in with random UUIDs, so only non-empty values can be checked.
        JSONObject login = new JSONObject(event.substring(event.indexOf('(') + 1, event.length() - 1));
        assertFalse(login.getString("uid").isEmpty());
        assertFalse(login.getString("username").isEmpty());
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void logoutAndAccountSwitchReachTheGameAsLogout() {
        agent.logout("");
        assertEquals(List.of("WGChannelAgent.OnLogout()"), logs("Unity"));
        // switchAccount reports through the switch-account notifier, yet the game is expected to
        // get a second OnLogout, the same event as an explicit logout.
        User.getInstance().switchAccount(controller.get());
        assertEquals(List.of("WGChannelAgent.OnLogout()", "WGChannelAgent.OnLogout()"), logs("Unity"));
    }

    @Test
    public void paySendsTheOrderBuiltFromTheRoleAndLogsUnpaid() {
        // count=65 in the expected order matches the amount 6.5 times Ratio 10, and the order id
        // order-7 also appears as extrasParams.
        agent.pay(ROLE, "order-7", "gems65", 6.5);

        String sent = last("QuickSDK");
        assertTrue(sent, sent.startsWith("pay OrderInfo{cpOrderID=order-7, goodsName=65 gems, count=65, amount=6.5, "
                + "goodsID=gems65, goodsDesc=gems, price=6.5, extrasParams=order-7}"));
        assertTrue(sent, sent.endsWith(ROLE_SENT));
        // With Payment not set to pay, its failure callback carries the order id, and the agent's
        // last an2 line must report it.
        assertEquals("支付失败信息message:unpaid cpOrderID:order-7 trace:billing stand-in", last("an2"));
    }

    @Test
    public void paidOrderLogsSuccess() {
        // Reset in finally because Payment is one shared instance; left on, later tests would see
        // paid orders.
        Payment.getInstance().setPaying(true);
        try {
            agent.pay(ROLE, "order-8", "gems65", 6.5);
        } finally {
            Payment.getInstance().setPaying(false);
        }
        assertTrue(logs("an2").contains("quicksdk支付成功"));
        assertTrue(last("an2"), last("an2").endsWith(" cpOrderID:order-8 extrasParams:order-8"));
    }

    @Test
    public void nonIntegerRatioThrowsBeforeAnyOrderIsSent() {
        // A Ratio given as the text "1.5" must make pay throw before Payment.pay runs, so
        // orderInfo stays null and the last QuickSDK line is not a pay line.
        assertThrows(NumberFormatException.class,
                () -> agent.pay(ROLE.replace("\"Ratio\":10", "\"Ratio\":\"1.5\""), "order-9", "gems65", 6.5));
        assertNull(agent.orderInfo);
        assertFalse(last("QuickSDK").startsWith("pay"));
    }

    @Test
    public void roleReportsFlagOnlyTheCreatedRole() {
        agent.reportCreateRole(ROLE);
        agent.reportLoginRole(ROLE);
        agent.reportLevelUp(ROLE);

        // subList(4, 7) skips the four lines setup wrote (onCreate, init, onStart, onResume) and
        // holds the three reports in call order.
        assertEquals(List.of("setGameRoleInfo isCreate:true " + ROLE_SENT, "setGameRoleInfo isCreate:false " + ROLE_SENT,
                "setGameRoleInfo isCreate:false " + ROLE_SENT), logs("QuickSDK").subList(4, 7));
    }

    @Test
    public void roleTextThatIsNotJsonSendsEmptyFields() {
        // Text that is not JSON leaves UserInfo with an empty object, so every mapped field goes
        // as empty text while gender and power keep their fixed values.
        agent.reportLoginRole("not json");
        assertTrue(last("QuickSDK"), last("QuickSDK").startsWith("setGameRoleInfo isCreate:false GameRoleInfo{serverID=, "
                + "serverName=, gameRoleName=, gameRoleID=, gameBalance=, vipLevel=, gameUserLevel=, partyName=, "
                + "roleCreateTime=, gameRoleGender=男, gameRolePower=0,"));
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        agent.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing the dialog,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        assertFalse(logs("QuickSDK").contains("exit"));
    }

    @Test
    public void exitDialogConfirmExitsThroughTheSdk() {
        agent.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // The click and the looper run both sit inside the trap, since the exit may happen in
        // posted work; the exit line in the QuickSDK log then shows the path went through
        // Sdk.exit.
        assertEquals(0, ExitTrap.exitStatus(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(logs("QuickSDK").contains("exit"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void channelExitDialogExitsAtOnce() {
        // With the SDK reporting an exit dialog of its own, onExit is expected to exit at once
        // without building an AlertDialog, so getLatestAlertDialog stays null.
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            assertEquals(0, ExitTrap.exitStatus(agent::onExit));
        } finally {
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void getLogWritesItsTestLines() {
        agent.getLog();
        assertEquals(List.of("测试方法", "测试方法", "测试方法"), logs("Union"));
    }
}
