/*
 * Checks that MainActivity, even with the camera permission granted, opens behind the activation
 * dialog and keeps scanning off.
 */
package com.obrovan.platerecognizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: MainActivity, the launcher activity, comes up behind the licence gate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsBehindTheActivationDialog() {
        // Granted up front so a missing camera permission is not what keeps scanning disabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.activationDialog.isShowing());
        assertFalse(activity.scanEnabled);
    }
}
