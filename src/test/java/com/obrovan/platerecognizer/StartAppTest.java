package com.obrovan.platerecognizer;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: MainActivity, the launcher activity, comes up behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsBehindTheActivationDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.scanEnabled);
    }
}
