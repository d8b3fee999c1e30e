/*
 * Resolves the launcher intent through the package manager, then builds whichever activity it
 * names with that same intent. It checks that the home screen shows its start button and draws the
 * home tab as selected.
 */
package com.melraria.twisttounlock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER entry opens the home screen.
 * README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntryOpensHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolution goes through the package manager's view of the manifest, so this checks the
        // declared entry rather than just the class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        // The class is loaded from the resolved name rather than named directly, so the test
        // builds exactly what a launcher would start.
        Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnStart).getVisibility());
        // The home tab's background must be the selected colour.
        assertEquals(app.getResources().getColor(R.color.bottom_selected),
                ((ColorDrawable) home.findViewById(R.id.llHome).getBackground()).getColor());
    }
}
