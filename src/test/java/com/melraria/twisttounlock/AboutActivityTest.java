/*
 * Checks that the About screen's first button opens a store search through an ACTION_VIEW intent.
 */
package com.melraria.twisttounlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void moreAppsOpensStoreSearch() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        activity.findViewById(R.id.button1).performClick();
        // The click only records the intent instead of opening anything, so the intent is read
        // back from the shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/store/search", intent.getData().getPath());
    }
}
