// Stand-in for the AndroidX saved-state base class; android.view.AbsSavedState does its work.
package U;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public abstract class b_2 extends AbsSavedState {
    public b_2(Parcelable superState) {
        super(superState == null ? AbsSavedState.EMPTY_STATE : superState);
    }

    public b_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
