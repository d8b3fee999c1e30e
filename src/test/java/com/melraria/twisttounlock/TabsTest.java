/*
 * Builds each of the three screens in turn and checks every tab's background and label colour. It
 * then clicks each tab other than the screen's own and checks which activity that starts. The
 * three arrays are parallel: index i gives a tab's layout, its label and the screen it opens. The
 * outer loop's screen index is also the tab that should be selected.
 */
package com.melraria.twisttounlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each screen draws its own tab as selected, and the other two tabs open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static final int[] TABS = {R.id.llHome, R.id.llSetting, R.id.llAbout};
    private static final int[] LABELS = {R.id.txtHome, R.id.txtSetting, R.id.txtAbout};
    private static final Class<?>[] SCREENS = {MainActivity.class, SettingActivity.class, AboutActivity.class};

    @Test
    public void eachScreenSelectsItsTabAndOpensTheOthers() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = Robolectric.setupActivity(SCREENS[screen].asSubclass(Activity.class));
            Resources res = activity.getResources();
            for (int tab = 0; tab < TABS.length; tab++) {
                // A tab is selected only when its index matches the screen being built. For
                // example, screen 1 (SettingActivity) selects tab 1, llSetting.
                boolean selected = tab == screen;
                assertEquals(res.getColor(selected ? R.color.bottom_selected : R.color.bottom_not_selected),
                        ((ColorDrawable) activity.findViewById(TABS[tab]).getBackground()).getColor());
                assertEquals(res.getColor(selected ? R.color.home_text_color_selected : R.color.home_text_color),
                        ((TextView) activity.findViewById(LABELS[tab])).getCurrentTextColor());
                if (!selected) {
                    // The click is only recorded, so the activity stays on the same screen and the
                    // remaining tabs are still checked on it.
                    activity.findViewById(TABS[tab]).performClick();
                    assertEquals(SCREENS[tab].getName(),
                            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
    }
}
