/*
 * Passes each accepted value, together with the fixed object b, to a static helper chosen by a.
 * Cases 0, 1 and 3 expect a Uri, case 2 a SurfaceRequest.Result, and any other kind a
 * VideoSpec.Builder.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.camera.core.SurfaceRequest;

public final class l_2 implements Consumer {
    public final int a;
    public final Object b;

    public l_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object value) {
        switch (a) {
            case 0:
                Recorder.RecordingRecord.c((MediaStoreOutputOptions)b, (Uri)value);
                break;
            case 1:
                Recorder.RecordingRecord.f((ParcelFileDescriptor)b, (Uri)value);
                break;
            case 2:
                VideoEncoderSession.b((VideoEncoderSession)b, (SurfaceRequest.Result)value);
                break;
            case 3:
                Recorder.a((Recorder)b, (Uri)value);
                break;
            default:
                // In this case b must be a QualitySelector, and it is passed before the accepted
                // builder.
                Recorder.Builder.a((QualitySelector)b, (VideoSpec.Builder)value);
        }
    }
}
