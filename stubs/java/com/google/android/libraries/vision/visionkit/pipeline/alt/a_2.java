// Stand-in for the vision pipeline's native interface.
package com.google.android.libraries.vision.visionkit.pipeline.alt;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface a_2 {
    void close(long a, long b, long c, long d);

    long initialize(byte[] config, long a, long b, long c, long d);

    long initializeFrameBufferReleaseCallback(long a);

    long initializeFrameManager();

    long initializeResultsCallback();

    byte[] process(long a, long b, long c, byte[] data, int d, int e, int f, int g);

    byte[] processBitmap(long a, long b, Bitmap bitmap, int c, int d, int e, int f);

    byte[] processYuvFrame(long a, long b, ByteBuffer y, ByteBuffer u, ByteBuffer v, int c, int d, int e, int f, int g, int h);

    void start(long a);

    boolean stop(long a);

    void waitUntilIdle(long a);
}
