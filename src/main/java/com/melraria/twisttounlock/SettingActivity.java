/*
 * Settings screen that lists two rows, sensitivity and screen time out, through ListViewAdapter,
 * plus the shared bottom bar with Settings highlighted. Tapping a row opens a dialog. The
 * sensitivity seek bar writes every change under Global.KEY_SENSITIVE, and the time out field is
 * written under Global.KEY_ON_SCREEN_TIME_OUT when its dialog is dismissed. TwistService reads
 * these same keys while counting flips and when waking, so changes apply without restarting it.
 */
package com.melraria.twisttounlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melraria.adapter.ListViewAdapter;
import com.melraria.constants.SysConstants;
import com.melraria.util.CF;
import com.melraria.util.Global;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout llHome;
    private LinearLayout llSetting;
    private LinearLayout llAbout;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        initHeader();
        initMenu();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Labels and icons are added in pairs so each icon shares its label's index, as
     * ListViewAdapter requires. The row order must stay Sensitive at 0 and Screen time out at 1 to
     * match the SysConstants positions checked in onItemClick.
     */
    private void initMenu() {
        List<String> labels = new ArrayList<String>();
        List<Drawable> icons = new ArrayList<Drawable>();
        labels.add("Sensitive");
        icons.add(getResources().getDrawable(R.drawable.scroll));

        labels.add("Screen time out");
        icons.add(getResources().getDrawable(R.drawable.timeout));

        ListViewAdapter adapter = new ListViewAdapter(labels, icons, this);

        ListView list = (ListView) findViewById(R.id.lvSetting);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    private void initHeader() {
        View rlHeader = findViewById(R.id.layout_bottom);
        this.llHome = (LinearLayout) rlHeader.findViewById(R.id.llHome);
        this.llSetting = (LinearLayout) rlHeader.findViewById(R.id.llSetting);
        this.llAbout = (LinearLayout) rlHeader.findViewById(R.id.llAbout);
        this.llHome.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        this.llSetting.setBackgroundColor(getResources().getColor(R.color.bottom_selected));
        this.llAbout.setBackgroundColor(getResources().getColor(R.color.bottom_not_selected));
        TextView txtHome = (TextView) llHome.findViewById(R.id.txtHome);
        txtHome.setTextColor(getResources().getColor(R.color.home_text_color));
        TextView txtSetting = (TextView) llSetting.findViewById(R.id.txtSetting);
        txtSetting.setTextColor(getResources().getColor(R.color.home_text_color_selected));
        TextView txtAbout = (TextView) llAbout.findViewById(R.id.txtAbout);
        txtAbout.setTextColor(getResources().getColor(R.color.home_text_color));

        this.llHome.setOnClickListener(this);
        this.llSetting.setOnClickListener(this);
        this.llAbout.setOnClickListener(this);

        adView = (AdView) rlHeader.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // A tap on the Settings tab matches no branch, so it does nothing here.
        if (v.getId() == llHome.getId()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == llAbout.getId()) {
            Intent intent = new Intent(this, AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == SysConstants.POSITION_SENSITIVE) {
            // A new Dialog is built on each row tap; none is kept or reused.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.setting_sensitive_activity);
            SeekBar sb = (SeekBar) dialog.findViewById(R.id.sbSensitive);
            int value = CF.readDataInt(getApplicationContext(), Global.KEY_SENSITIVE, 9);
            sb.setProgress(value);
            // The listener is attached after setProgress, so showing the stored value does not
            // trigger a write; every later move writes immediately. TwistService turns progress p
            // into a divisor of 11 - p, so 9 gives 2 and 0 gives 11.
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                    CF.writeData(getApplicationContext(), Global.KEY_SENSITIVE, progress);
                }

                public void onStartTrackingTouch(SeekBar sb) {
                }

                public void onStopTrackingTouch(SeekBar sb) {
                }
            });

            Button dialogButton = (Button) dialog.findViewById(R.id.btnClose);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog, since the seek bar has already written each change.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (position == SysConstants.POSITION_SCREEN_TIME_OUT) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.screen_time_out_activity);
            final EditText et = (EditText) dialog.findViewById(R.id.txtScreenTimeOut);
            // Writing on dismiss covers both the close button and the back key, which cancels and
            // so also dismisses the dialog. The field's text is written as a string.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CF.writeData(getApplicationContext(), Global.KEY_ON_SCREEN_TIME_OUT, et.getText().toString());
                }
            });
            int value = CF.readDataInt(getApplicationContext(), Global.KEY_ON_SCREEN_TIME_OUT, 2);
            // TwistService multiplies this value by 1000, so a value of 2 keeps the wake lock held
            // for 2000 ms after a wake.
            et.setText(String.valueOf(value));
            Button dialogButton = (Button) dialog.findViewById(R.id.btnClose);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal fires the listener above, which saves the field.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
