/*
 * Makes one single-argument static call chosen by a. b must be a Recorder$SetupVideoTask$1, a
 * VideoEncoderSession, an Encoder, or, for any other kind, a VideoCapture.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;

public final class q_2 implements Runnable {
    public final int a;

    public final Object b;

    public q_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Recorder$SetupVideoTask$1.a((Recorder$SetupVideoTask$1)b);
                return;
            case 1:
                VideoEncoderSession.e((VideoEncoderSession)b);
                return;
            case 2:
                Recorder.j((Encoder)b);
                return;
            default:
                VideoCapture.d((VideoCapture)b);
        }
    }
}
