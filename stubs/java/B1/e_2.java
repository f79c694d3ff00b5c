// Stand-in for the AndroidX Parcelable creator chosen by kind; kind 1 makes ExtendableSavedState.
package B1;

import android.os.Parcel;
import android.os.Parcelable;

import app.savedstate.ExtendableSavedState;

public final class e_2 implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
    public final int a;

    /**
     * Every kind builds an ExtendableSavedState in this stub; the creator it imitates picks what
     * to build by its kind.
     */
    public e_2(int kind) {
        this.a = kind;
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new ExtendableSavedState(source, loader);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel source) {
        return new ExtendableSavedState(source, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
