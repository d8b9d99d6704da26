/*
 * Adapts the game's channel-agent calls to QuickSDK. Login, logout, payment, role reporting and
 * exit are posted to the UI thread of the activity held by ActManager, and lifecycle callbacks are
 * forwarded to the SDK. Results come back only through notifiers registered in onCreate. These
 * turn a login into a JSON string for triggerLoginEvent and a logout or account switch into
 * triggerLogoutEvent. Payment and role reports build GameRoleInfo objects from a UserInfo parsed
 * from their string argument.
 */
package com.caldario.issue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.caldario.and.ActManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every SDK call below goes through ActManager.getActivity(), so each acts on whichever activity
 * ActManager holds at that moment.
 */
public final class MainAgent extends WGChannelAgent {
    private static String Tag = "an2" ;
    /**
     * This code and the key below are passed to Sdk init, which is posted at the end of onCreate.
     */
    public static final String Product_Code = "YOUR_PRODUCT_CODE";
    public static final String Product_Key = "YOUR_PRODUCT_KEY";

    @Override
    public void initialize() {
        // Reports success at once without waiting for SDK initialization, whose outcome is only
        // logged by the init notifier set in onCreate.
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String customParam) {
        Log.d(Tag," login");
        // Opens the SDK login on the UI thread; the outcome arrives later through the login
        // notifier, not as a return value here.
        ActManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(ActManager.getActivity());
            }
        });

    }

    @Override
    public void logout(String customParam) {
        Log.d(Tag," logout");
        // Completion comes back through the logout notifier, which raises triggerLogoutEvent on
        // success.
        ActManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(ActManager.getActivity());
            }
        });
    }
    /**
     * Kept as fields because the runnable posted at the end of pay reads them later, when it runs
     * on the UI thread.
     */
    public GameRoleInfo roleInfo;
    public OrderInfo orderInfo;
    @Override
    public void pay(String userInfo, String orderNo, String productCode, double amount) {
        Log.d(Tag,"pay orderId : " + orderNo + ", count : " + amount);
        // The string is parsed by UserInfo, and the values read from it fill both the role object
        // and the order object below.
        UserInfo userinfo = new UserInfo(userInfo);
        String rolePower = userinfo.getRoleCapability();
        // An empty capability value is sent as "0".
        if (rolePower.isEmpty()) {
            rolePower="0";
        }
        roleInfo = new GameRoleInfo();
        roleInfo.setServerID(userinfo.getZoneID());//游戏区服ID
        roleInfo.setServerName(userinfo.getZoneName());//游戏区服名称
        roleInfo.setGameRoleName(userinfo.getRoleName());   // 游戏角色名称
        roleInfo.setGameRoleID(userinfo.getRoleID());      //  游戏角色id
        roleInfo.setGameBalance(userinfo.getRoleCurrency());       //  角色当前拥有游戏币
        roleInfo.setVipLevel(userinfo.getVIP());               //   玩家VIP等级
        // 玩家等级
        roleInfo.setGameUserLevel(userinfo.getRoleLevel());
        // 玩家所属帮派
        roleInfo.setPartyName(userinfo.getGuildName());
        roleInfo.setRoleCreateTime(userinfo.getCreateTime());
        // 性别
        roleInfo.setGameRoleGender("男");
        // 玩家战力,无则传“0”
        roleInfo.setGameRolePower(rolePower);
        // The party, profession and friend-list fields are fixed values here rather than taken
        // from userInfo.
        roleInfo.setPartyId("0");
        roleInfo.setPartyRoleId("0");
        roleInfo.setPartyRoleName("0");
        roleInfo.setProfession("0");
        roleInfo.setProfessionId("0");
        roleInfo.setFriendlist("无");

        // The ratio must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and no payment is started.
        int ratio = Integer.parseInt(userinfo.getRatio());
        Log.d(Tag,"quicksdk ratio:" + ratio);

        orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(orderNo);
        orderInfo.setGoodsName(userinfo.getProductName());
        // The count is amount times ratio cast to int, which truncates toward zero. For example,
        // amount 2.5 with ratio 10 gives 25, and amount 2.5 with ratio 1 gives 2.
        int count = (int)(amount*ratio);
        orderInfo.setCount(count);
        Log.d(Tag,"quicksdk count:" + count);
        // The same amount fills both amount and price, in whatever unit the caller passed.
        orderInfo.setAmount(amount);
        orderInfo.setGoodsID(productCode);
        orderInfo.setGoodsDesc(userinfo.getProductDesc());
        orderInfo.setPrice(amount);
        //额外参数
        orderInfo.setExtrasParams(orderNo);
        // Both cpOrderID and the extras params carry orderNo; the pay notifier only logs the IDs
        // and extras it receives back.
        Log.d(Tag,"quicksdk roleInfo:"+roleInfo+" orderInfo:"+orderInfo);

        ActManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(ActManager.getActivity(), orderInfo, roleInfo);
            }
        });
    }

    @Override
    public void onExit() {
        // When the SDK reports that it shows its own exit dialog, exit is called directly.
        // Otherwise a local confirm dialog asks first, and only its positive button calls exit.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            ActManager.getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The actual shutdown happens in the exit notifier's onSuccess, not
                            // here.
                            Sdk.getInstance().exit(ActManager.getActivity());
                        }
                    });
        } else {
            // The negative button has no listener, so cancelling just dismisses the dialog and the
            // game keeps running.
            new AlertDialog.Builder(ActManager.getActivity()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActManager.getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Sdk.getInstance().exit(ActManager.getActivity());
                                        }
                                    });
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }
    @Override
    public void reportCreateRole(String customParam) {
        // Type "1" marks role creation. Login ("2") and level-up ("3") are sent the same way,
        // since submitExtraData checks only for "1".
        submitExtraData("1",customParam);
    }

    @Override
    public void reportLoginRole(String customParam) {
        submitExtraData("2",customParam);
    }

    @Override
    public void reportLevelUp(String customParam) {
        submitExtraData("3",customParam);
    }

    /**
     * Written by submitExtraData and read by its posted runnable, so it holds the most recent
     * report.
     */
    public GameRoleInfo reportRoleInfo;
    /**
     * Sends the role snapshot with setGameRoleInfo, whose boolean argument is true only when
     * roleType is "1".
     */
    public void submitExtraData(String roleType,String customParam){
        UserInfo userinfo = new UserInfo(customParam);
        String rolePower = userinfo.getRoleCapability();
        if (rolePower.isEmpty()) {
            rolePower="0";
        }
        // Built from the same fields as in pay, but kept in reportRoleInfo, separate from the roleInfo
        // that pay uses.
        reportRoleInfo = new GameRoleInfo();
        reportRoleInfo.setServerID(userinfo.getZoneID());//游戏区服ID
        reportRoleInfo.setServerName(userinfo.getZoneName());//游戏区服名称
        reportRoleInfo.setGameRoleName(userinfo.getRoleName());   // 游戏角色名称
        reportRoleInfo.setGameRoleID(userinfo.getRoleID());      //  游戏角色id
        reportRoleInfo.setGameBalance(userinfo.getRoleCurrency());       //  角色当前拥有游戏币
        reportRoleInfo.setVipLevel(userinfo.getVIP());               //   玩家VIP等级
        // 玩家等级
        reportRoleInfo.setGameUserLevel(userinfo.getRoleLevel());
        // 玩家所属帮派
        reportRoleInfo.setPartyName(userinfo.getGuildName());
        reportRoleInfo.setRoleCreateTime(userinfo.getCreateTime());
        // 性别
        reportRoleInfo.setGameRoleGender("男");
        reportRoleInfo.setGameRolePower(rolePower);
        reportRoleInfo.setPartyId("0");
        reportRoleInfo.setPartyRoleId("0");
        reportRoleInfo.setPartyRoleName("0");
        reportRoleInfo.setProfession("0");
        reportRoleInfo.setProfessionId("0");
        reportRoleInfo.setFriendlist("无");

        // "1"为创建角色
        if(roleType.equals("1")) {
            ActManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().setGameRoleInfo(ActManager.getActivity(), reportRoleInfo,true);
                }
            });
        }else {
            ActManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().setGameRoleInfo(ActManager.getActivity(), reportRoleInfo,false);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK's onCreate runs first, then every notifier is registered, and init is posted
        // last, after all of them are set.
        Sdk.getInstance().onCreate(ActManager.getActivity());

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(Tag,"quicksdk初始化成功");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(Tag,"quicksdk初始化失败，error message===" + message);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                Log.d(Tag, "quicksdk登录成功");
                String uid = userInfo.getUID();
                String username = userInfo.getUserName();
                String token = userInfo.getToken();
                // A successful login reaches the game as a JSON string with keys uid, username and
                // token. If building it throws JSONException, the error is only printed and no
                // login event is raised.
                JSONObject loginData = new JSONObject();
                //登录成功信息
                try {
                    loginData.put("uid", uid);
                    loginData.put("username", username);
                    loginData.put("token", token);
                    Log.d(Tag, "loginData uid==" + uid);
                    triggerLoginEvent(loginData.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and failure are only logged; the game receives no event for them.
                Log.d(Tag, "quicksdk登录取消");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(Tag, "quicksdk登录失败，error message==" + message);

            }
        });

        /**
         * 注销账号功能
         */
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(Tag, "quicksdk注销成功");
                // The game is told of a logout only on success; failure is only logged.
                triggerLogoutEvent();
                Log.d(Tag, "注销成功==");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(Tag, "quicksdk注销失败，error message==" + message);
            }
        });

        /**
         * 通知游戏账号切换
         */
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                Log.d(Tag, "quicksdk切换账号成功");
                // A successful account switch is raised to the game as a logout, and the new
                // user's data from the callback is not passed on.
                triggerLogoutEvent();
            }

            @Override
            public void onCancel() {
                Log.d(Tag, "quicksdk切换账号取消");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(Tag, "quicksdk切换账号失败");
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

                // Payment results are only logged; none is forwarded to the game through a trigger
                // call.
                Log.d(Tag,"quicksdk支付成功");
                Log.d(Tag,"sdkOrderID:"+sdkOrderID+" cpOrderID:"+cpOrderID+" extrasParams:"+extrasParams);
            }

            @Override
            public void onCancel(String s) {
                Log.d(Tag,"quicksdk支付取消");
            }

            //支付失败信息
            @Override
            public void onFailed(String cp_order_id, String msg, String trace) {
                Log.d(Tag,"quicksdk支付失败");
                Log.d(Tag,"支付失败信息message:"+msg+" cpOrderID:"+cp_order_id+" trace:"+trace);
            }
        });

        //退出监听
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(Tag,"quicksdk退出成功");
                Log.d(Tag,"退出成功==");
                // After the SDK confirms exit, the activity is finished and the process is killed,
                // so the game ends here.
                ActManager.getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(Tag,"quicksdk退出失败");
            }
        });

        ActManager.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //初始化
                Sdk.getInstance().init(ActManager.getActivity(), Product_Code, Product_Key);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Each lifecycle method from here on calls the base first, then hands ActManager's
        // activity to the matching Sdk method.
        super.onDestroy();
        Sdk.getInstance().onDestroy(ActManager.getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed to the SDK together with ActManager's activity.
        Sdk.getInstance().onActivityResult(ActManager.getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(ActManager.getActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(ActManager.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(ActManager.getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(ActManager.getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(ActManager.getActivity());
    }

    public void getLog(){
        // Logs the same debug line three times under the "Union" tag.
        Log.d("Union", "测试方法");
        Log.d("Union", "测试方法");
        Log.d("Union", "测试方法");
    }
}
