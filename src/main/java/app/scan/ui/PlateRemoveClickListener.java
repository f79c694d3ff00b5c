/*
 * A click switches the activity to the tab whose index was fixed at construction, by calling
 * selectTab; nothing is removed.
 */
package app.scan.ui;

import android.view.View;

import com.obrovan.platerecognizer.MainActivity;

public final class PlateRemoveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public PlateRemoveClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(index);
    }
}
