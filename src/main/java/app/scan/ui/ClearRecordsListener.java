/*
 * Handles the positive button of the clear-records dialog: it wipes the stored records, drops the
 * cached history page and shows the history again.
 */
package app.scan.ui;

import android.content.DialogInterface;

import com.obrovan.platerecognizer.MainActivity;

public final class ClearRecordsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ClearRecordsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.localStore.clearRecords();
        activity.historyPage = null;
        activity.showHistory();
    }
}
