/*
 * Checks the settings list and its two dialogs: each row opens a dialog, and the value chosen
 * there is stored through CF under a Global key and shown again when the dialog reopens. openRow
 * clicks a row through the list so its click listener runs, then takes the dialog it opened as the
 * latest one shown. close clicks the close button and drains the main looper before checking.
 * setUp builds a new activity for each test.
 */
package com.melraria.twisttounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melraria.constants.SysConstants;
import com.melraria.util.CF;
import com.melraria.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(SettingActivity.class);
        list = (ListView) activity.findViewById(R.id.lvSetting);
    }

    private Dialog openRow(int position) {
        // performItemClick needs a row view, so one is built from the adapter for that position.
        // The position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private void close(Dialog dialog) {
        dialog.findViewById(R.id.btnClose).performClick();
        // Idling the main looper lets any work posted by the click finish before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listsBothSettingsWithIcons() {
        // Exactly two rows. Each is then checked by its SysConstants position for its label and
        // its icon drawable.
        assertEquals(2, list.getAdapter().getCount());
        int[] positions = {SysConstants.POSITION_SENSITIVE, SysConstants.POSITION_SCREEN_TIME_OUT};
        String[] labels = {"Sensitive", "Screen time out"};
        int[] icons = {R.drawable.scroll, R.drawable.timeout};
        for (int i = 0; i < positions.length; i++) {
            View row = list.getAdapter().getView(positions[i], null, list);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.txtContent)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.imgIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void sensitiveDialogShowsAndSavesValue() {
        Dialog dialog = openRow(SysConstants.POSITION_SENSITIVE);
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.sbSensitive);
        // With nothing stored the seek bar starts at 9. Moving it to 4 is written at once, before
        // the dialog closes, so CF reads 4 even with 9 as the default.
        assertEquals(9, bar.getProgress());
        bar.setProgress(4);
        assertEquals(4, CF.readDataInt(activity.getApplicationContext(), Global.KEY_SENSITIVE, 9));
        close(dialog);
        // Reopening reads the stored 4 back.
        assertEquals(4, ((SeekBar) openRow(SysConstants.POSITION_SENSITIVE).findViewById(R.id.sbSensitive)).getProgress());
    }

    @Test
    public void screenTimeOutDialogSavesTypedTextOnClose() {
        Dialog dialog = openRow(SysConstants.POSITION_SCREEN_TIME_OUT);
        EditText field = (EditText) dialog.findViewById(R.id.txtScreenTimeOut);
        // The field shows 2 when nothing is stored. Typed text is kept only once the dialog
        // closes, here 5.
        assertEquals("2", field.getText().toString());
        field.setText("5");
        close(dialog);
        dialog = openRow(SysConstants.POSITION_SCREEN_TIME_OUT);
        field = (EditText) dialog.findViewById(R.id.txtScreenTimeOut);
        assertEquals("5", field.getText().toString());

        // Closing with an empty field is expected to bring back 2 on reopening, the same as when
        // nothing is stored.
        field.setText("");
        close(dialog);
        field = (EditText) openRow(SysConstants.POSITION_SCREEN_TIME_OUT).findViewById(R.id.txtScreenTimeOut);
        assertEquals("2", field.getText().toString());
    }
}
