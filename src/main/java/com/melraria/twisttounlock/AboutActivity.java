/*
 * Shows the About screen with a button that opens a store search page, plus the shared bottom bar
 * with About drawn as selected. In the bar, Home and Settings switch screens. initHeader wires the
 * bar and loads its banner ad, and onDestroy releases that ad.
 */
package com.melraria.twisttounlock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity implements View.OnClickListener {

    private LinearLayout llHome;
    private LinearLayout llSetting;
    private LinearLayout llAbout;
    private AdView adView;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);
        this.btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(this);

        initHeader();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation as this screen leaves, matching the
        // NO_ANIMATION flag set on the outgoing intents.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {

        // A tap on llAbout matches no branch, so tapping the current screen's own tab does
        // nothing.
        if (v.getId() == llHome.getId()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task and
            // returns to it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == llSetting.getId()) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (v.getId() == btn.getId()) {
            Uri uri = Uri.parse("https://play.google.com/store/search?q=exampledev");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initHeader() {
        View rlHeader = findViewById(R.id.layout_bottom);
        this.llHome = (LinearLayout) rlHeader.findViewById(R.id.llHome);
        this.llSetting = (LinearLayout) rlHeader.findViewById(R.id.llSetting);
        this.llAbout = (LinearLayout) rlHeader.findViewById(R.id.llAbout);
        // Only the About tab gets the selected background and text color. MainActivity and
        // SettingActivity repeat this setup with their own tab highlighted.
        this.llHome.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        this.llSetting.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        this.llAbout.setBackgroundColor(getResources().getColor(R.color.bottom_selected));
        TextView txtHome = (TextView) llHome.findViewById(R.id.txtHome);
        txtHome.setTextColor(getResources().getColor(R.color.home_text_color));
        TextView txtSetting = (TextView) llSetting.findViewById(R.id.txtSetting);
        txtSetting.setTextColor(getResources().getColor(R.color.home_text_color));
        TextView txtAbout = (TextView) llAbout.findViewById(R.id.txtAbout);
        txtAbout.setTextColor(getResources().getColor(R.color.home_text_color_selected));

        this.llHome.setOnClickListener(this);
        this.llSetting.setOnClickListener(this);
        this.llAbout.setOnClickListener(this);
        
        adView = (AdView) rlHeader.findViewById(R.id.adView);
        // The emulator is registered as a test device so ad requests made there return test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
    }
}
