/*
 * Stores no target. Kind 0 sends a Uri to Recorder.RecordingRecord.b, and any other kind sends a
 * VideoSpec.Builder to Recorder.n.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

import android.net.Uri;

public final class n_2 implements Consumer {
    public final int a;

    public n_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (a) {
            case 0:
                Recorder.RecordingRecord.b((Uri) value);
                break;
            default:
                Recorder.n((VideoSpec.Builder) value);
        }
    }
}
