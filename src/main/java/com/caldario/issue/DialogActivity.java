/*
 * Gates entry to the game on a consent flag stored in the "isAgree" shared preferences file. On
 * create it sets up the window, then does one of two things. If consent was saved earlier, it
 * forwards straight to CaldaRioPlayerActivity. Otherwise it shows a text with two tappable links
 * that open web pages, plus agree and disagree buttons. Agreeing stores true and continues to
 * SplashActivity, while disagreeing stores false and ends the process.
 */
package com.caldario.issue;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldario.and.ActManager;
import com.caldario.u3d.CaldaRioPlayerActivity;

/**
 * 游戏启动时显示用户协议和隐私政策的Activity
 */
public class DialogActivity extends Activity  {

    private int REQUEST_CODE_CONTACT = 101;
    // 所需的全部权限
    private String[] permissions;
    /**
     * Set only inside the two button handlers, each of which takes a fresh editor from the same
     * preferences file.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private TextView content_tv,agree_btn,disagree_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the three views below are looked up by resource name at runtime rather
        // than through generated constants, so renaming them in the resources breaks this screen
        // without a compile error.
        setContentView(getResources().getIdentifier("activity_manifest_dialog", "layout", getPackageName()));
        //禁止截屏，内容延伸到状态栏和导航栏下方
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // These LAYOUT_* flags only let the content lay out behind the status and navigation bars;
        // they do not hide those bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 当Android SDK不低于28时,防止全面屏左右两侧出现白边
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Short-edges mode lets the window extend into the display cutout along the short
            // edges of the screen.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        preferences = getSharedPreferences("isAgree", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install always shows the consent text.
        boolean isAgree = preferences.getBoolean("isAgree", false);

        if(isAgree){
            Intent intent = new Intent(DialogActivity.this, CaldaRioPlayerActivity.class);
            overridePendingTransition(0,0);
            startActivity(intent);
            // Finishing removes this activity from the back stack, so pressing back in the player
            // activity does not return here.
            finish();
        }else {
            content_tv = findViewById(getResources().getIdentifier("content_tv","id",getPackageName()));
            agree_btn = findViewById(getResources().getIdentifier("agree_btn","id",getPackageName()));
            disagree_btn = findViewById(getResources().getIdentifier("disagree_btn","id",getPackageName()));

            // The span offsets set below index into this exact string; changing any character
            // before the second link shifts both links onto the wrong text.
            SpannableStringBuilder builder = new SpannableStringBuilder("在您使用我们的服务前，请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，同时，您应当特别注意前述协议中免除或者减轻责任的条款、对您权利进行限制的条款、争议解决和司法管辖的条款。如您已经详细阅读并接受前述协议，请点击“同意”开始使用我们的服务。如您拒绝，将无法进入游戏。");

            ClickableSpan userAgreementClick = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Log.d("Union","click");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.agreements.example/gameuserAgreeTexts"));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Styles the linked text blue and underlined; the two spans differ only in the
                    // page their onClick opens.
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            };

            ClickableSpan privacyPolicyClick = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Log.d("Union","click");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.agreements.example/gameprivatesTexts?id=13176&n="));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            };

            // 《用户协议》
            builder.setSpan(userAgreementClick, 24, 30,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 《隐私政策》
            builder.setSpan(privacyPolicyClick, 31, 37,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The spans set just above cover indices 24 to 29 and 31 to 36 (the end index is
            // exclusive). These are the six characters of 《用户协议》 and of 《隐私政策》, brackets included,
            // and index 30 is the 和 between them.
            content_tv.setText(builder);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
            // objects.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());

            //同意按钮点击事件逻辑
            agree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = getSharedPreferences("isAgree", MODE_PRIVATE).edit();
                    editor.putBoolean("isAgree", true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next launch reads true and goes directly to
                    // CaldaRioPlayerActivity instead of SplashActivity.
                    editor.apply();

                    Intent intent = new Intent(DialogActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            //不同意按钮点击事件逻辑
            disagree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = getSharedPreferences("isAgree", MODE_PRIVATE).edit();
                    editor.putBoolean("isAgree", false);
                    editor.apply();
                    // Storing false keeps the consent screen on the next launch; after finish the
                    // process is killed outright, so no further app code runs.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FLAG_SECURE is set whenever the activity pauses and cleared on every resume, so after
        // the first onResume the flag from onCreate no longer applies in the foreground. It covers
        // the activity only while it is in the background, such as in its recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to ActManager after the default handling, for requests
        // started elsewhere.
        ActManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
