package com.obrovan.platerecognizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.obrovan.platerecognizer.data.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: MainActivity, the launcher activity, comes up behind the licence gate. Given
 * -Dcamera.frames=DIR (and -Dplates=AB12345,...), the run goes on as after an accepted licence and
 * prints what the scan shows for -Dscan.seconds (10 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsBehindTheActivationDialog() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (String plate : System.getProperty("plates", "").split(",")) {
            new LocalStore(RuntimeEnvironment.getApplication()).addTargetPlate(plate);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.activationDialog.isShowing());
        assertFalse(activity.scanEnabled);
        if (System.getProperty("camera.frames") == null) {
            return;
        }
        // The licence stand-in accepts nothing: this run stands in for an accepted licence.
        activity.activationChecked = true;
        activity.requestCameraPermission();
        String shown = "";
        for (long end = System.currentTimeMillis() + 1000 * Long.getLong("scan.seconds", 10); System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = activity.detectedText.getText() + (activity.hiddenText.isShown() ? " | " + activity.hiddenText.getText() : "");
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
        }
        for (LocalStore.CaptureRecord r : activity.localStore.loadRecords()) {
            System.out.println("record: " + r.matchedPlate + " " + r.confidence + " " + r.imagePath);
        }
        activity.cameraProvider.unbindAll();
    }
}
