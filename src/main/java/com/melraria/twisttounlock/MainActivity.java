/*
 * Home screen with one button that starts and stops TwistService directly; its label, START or
 * STOP, shows whether that service is running. It also carries the shared bottom bar, a video
 * link, a banner ad and interstitial ads. isTwistServiceRunning checks ActivityManager and
 * repaints the button, and onClick later reads the label to choose startService or stopService, so
 * the label is the state the toggle acts on. Back must be pressed twice to leave.
 */
package com.melraria.twisttounlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melraria.constants.SysConstants;
import com.melraria.services.TwistService;
import com.startapp.android.publish.StartAppAd;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * onClick compares the current label against these strings to pick the action, so they must
     * match the text isTwistServiceRunning sets.
     */
    private String START = "START";
    private String STOP = "STOP";
    private Button btnStart;
    private LinearLayout llHome;
    private LinearLayout llSetting;
    private LinearLayout llAbout;
    private AdView adView;
    /**
     * Built during construction with this activity; onResume and onBackPressed forward their
     * events to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private TextView txtVideo;

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    private void initStartApp() {

        StartAppAd.init(this, SysConstants.STARTAPP_DEV_ID, SysConstants.STARTAPP_APP_ID);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        this.btnStart = (Button) findViewById(R.id.btnStart);
        this.btnStart.setOnClickListener(this);

        // Must run after btnStart is assigned, since it sets that button's label and background;
        // its return value is not used.
        isTwistServiceRunning();

        initHeader();

        // The ad SDK is initialised with the SysConstants ids before the ad below is shown and the
        // next one is loaded.
        initStartApp();

        this.txtVideo = (TextView) findViewById(R.id.txtVideo);
        this.txtVideo.setOnClickListener(this);

        // Pop an ad.
        startAppAd.showAd();
        // Proactive load.
        startAppAd.loadAd();
    }

    private void initHeader() {
        View rlHeader = findViewById(R.id.layout_bottom);
        this.llHome = (LinearLayout) rlHeader.findViewById(R.id.llHome);
        this.llSetting = (LinearLayout) rlHeader.findViewById(R.id.llSetting);
        this.llAbout = (LinearLayout) rlHeader.findViewById(R.id.llAbout);
        this.llHome.setBackgroundColor(getResources().getColor(R.color.bottom_selected));
        this.llSetting.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        this.llAbout.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        TextView txtHome = (TextView) llHome.findViewById(R.id.txtHome);
        txtHome.setTextColor(getResources().getColor(R.color.home_text_color_selected));
        TextView txtSetting = (TextView) llSetting.findViewById(R.id.txtSetting);
        txtSetting.setTextColor(getResources().getColor(R.color.home_text_color));
        TextView txtAbout = (TextView) llAbout.findViewById(R.id.txtAbout);
        txtAbout.setTextColor(getResources().getColor(R.color.home_text_color));

        this.llHome.setOnClickListener(this);
        this.llSetting.setOnClickListener(this);
        this.llAbout.setOnClickListener(this);

        adView = (AdView) rlHeader.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private boolean isTwistServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Returns true at the first running service whose class name equals TwistService's fully
        // qualified name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TwistService.class.getName().equals(service.service.getClassName())) {
                this.btnStart.setText(STOP);
                this.btnStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_button));
                return true;
            }
        }
        this.btnStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
        this.btnStart.setText(START);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Counts back presses and is reset only when the activity finishes. After one press, a back
     * press at any later time exits.
     */
    int count = 0;

    @Override
    public void onBackPressed() {
        // On the first press count is 0, so the toast shows and count becomes 1. On the second
        // press count is 1, so the event goes to the ad, count resets and the activity finishes.
        if (count == 1) {

            startAppAd.onBackPressed();
            count = 0;
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Press Back again to quit", Toast.LENGTH_SHORT).show();
            count++;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnStart.getId()) {
            Intent serviceIntent = new Intent(this, TwistService.class);
            // The label, not a fresh service query, decides whether to start or stop. The check
            // afterwards refreshes the label for the next tap.
            if (this.btnStart.getText().toString().equals(START)) {
                startService(serviceIntent);
            } else if (this.btnStart.getText().toString().equals(STOP)) {
                stopService(serviceIntent);
            }
            isTwistServiceRunning();
        } else if (v.getId() == llAbout.getId()) {
            Intent intent = new Intent(this, AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An interstitial is shown only on the way to About, not on the way to Settings.
            startAppAd.showAd();
            startActivity(intent);
        } else if (v.getId() == llSetting.getId()) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == txtVideo.getId()) {
            // Opens a video page through ACTION_VIEW in whichever app handles the link.
            Uri uri = Uri.parse("http://www.youtube.com/watch?v=QAQ14jn4t3A");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
