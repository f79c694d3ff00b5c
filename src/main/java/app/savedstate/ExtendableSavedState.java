package app.savedstate;

import B1.e_2;

import U.b_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import q.k_2;

public final class ExtendableSavedState extends b_2 {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new e_2(1);
    public final k_2 states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new k_2();
    }

    /**
     * The read order must mirror writeToParcel: parent state, then count, then keys, then bundles.
     * Both array reads need arrays of exactly the written length.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new k_2(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The parent state is written first because the Parcel constructor reads it first via
        // super.
        super.writeToParcel(parcel, i);
        k_2 simpleArrayMap = this.states;
        int size = simpleArrayMap.c;
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int index = 0; index < size; index++) {
            strArr[index] = (String) simpleArrayMap.h(index);
            bundleArr[index] = (Bundle) simpleArrayMap.j(index);
        }
        parcel.writeStringArray(strArr);
        // Flag 0 writes the bundles with no special parcelable flags.
        parcel.writeTypedArray(bundleArr, 0);
    }
}
