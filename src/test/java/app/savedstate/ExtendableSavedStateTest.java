/*
 * Checks that an ExtendableSavedState written to a Parcel and read back keeps its parent state
 * Bundle and every named state Bundle, in their original key order.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void comesBackWholeThroughParcel() {
        Bundle parent = new Bundle(), a = new Bundle(), b = new Bundle();
        parent.putString("view", "scroll");
        a.putInt("x", 1);
        b.putString("y", "z");
        ExtendableSavedState state = new ExtendableSavedState(parent);
        state.states.put("a", a);
        state.states.put("b", b);

        Parcel p = Parcel.obtain();
        p.writeParcelable(state, 0);
        // Rewinds the parcel so reading starts where the state was written.
        p.setDataPosition(0);
        // The test's class loader is passed so the parcelable class and the Bundles can be
        // recreated.
        ExtendableSavedState back = p.readParcelable(getClass().getClassLoader());

        assertEquals("scroll", ((Bundle) back.getSuperState()).getString("view"));
        assertEquals(2, back.states.size());
        // keyAt and valueAt are read by index, so entry order a then b must survive the round
        // trip.
        assertEquals("a", back.states.keyAt(0));
        assertEquals(1, ((Bundle) back.states.valueAt(0)).getInt("x"));
        assertEquals("b", back.states.keyAt(1));
        assertEquals("z", ((Bundle) back.states.valueAt(1)).getString("y"));
    }
}
