package app.scan.ui;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.Web3LicenseManager;

public final class LicenseCheckCallback implements Web3LicenseManager.VerifyCallback {
    public final MainActivity activity;

    public LicenseCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message, long remainingDays) {
        // The result is posted to the UI thread with kind 0. remainingDays is not used.
        activity.runOnUiThread(new VerifyResultRunnable(this, message, success, 0));
    }
}
