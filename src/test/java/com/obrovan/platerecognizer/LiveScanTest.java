/*
 * Each scan test draws plate text onto a PNG and points the camera.frames property at its folder.
 * It stores target ab12345, grants the camera permission and starts MainActivity. await then
 * drives the main looper until the UI shows the result. The tests cover a match, a non-match, the
 * analyzer's skip rules and PlateMatcher's normalising. stopCamera waits for the executor and the
 * text-recognizer thread, so no recognition from one test runs into the next.
 */
package com.obrovan.platerecognizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.Image;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import app.alert.SpeechPlayer;
import app.scan.ui.FrameAnalyzer;
import app.ui.UiTaskRunnable;

import com.obrovan.platerecognizer.data.LocalStore;
import com.obrovan.platerecognizer.data.PlateMatcher;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The live scan: camera frames from a folder, Tesseract OCR, plate match and the alert. */
@RunWith(RobolectricTestRunner.class)
public class LiveScanTest {
    /**
     * The frame's folder is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    File frame;

    /** A licensed start with target AB12345 and a camera that shows one frame with this text. */
    void startScan(String frameText) throws Exception {
        // A 640×240 white image with 96-point bold black text on baseline 150 gives large,
        // high-contrast characters.
        BufferedImage image = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 640, 240);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 96));
        g.drawString(frameText, 40, 150);
        g.dispose();
        frame = new File(tmp.newFolder(), "frame.png");
        ImageIO.write(image, "png", frame);
        // The property gets the folder holding frame.png, not the file itself.
        System.setProperty("camera.frames", frame.getParent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The target is saved in lower case while the frame shows AB12345, so the match relies on
        // case being ignored.
        new LocalStore(RuntimeEnvironment.getApplication()).addTargetPlate("ab12345");
        // Cleared so each test starts without a speech player left over from an earlier one.
        SpeechPlayer.instance = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.activationChecked = true;
        activity.requestCameraPermission();
    }

    /**
     * Polls for up to 30 s. Each pass idles the main looper so posted UI work runs, then sleeps 20
     * ms to let background recognition advance; it fails with "timed out".
     */
    void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void stopCamera() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
            // a recognition still running ends inside this test, its result left unrun
            activity.executor.awaitTermination(20, TimeUnit.SECONDS);
            // After the executor, waits up to 20 more seconds for any thread named text-recognizer
            // to exit.
            long deadline = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < deadline
                    && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("text-recognizer"))) {
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void frameWithTargetPlateRaisesTheAlert() throws Exception {
        startScan("AB12345");
        // The saved-photo line is awaited because it is the last part of the banner to appear.
        await(() -> activity.alertBanner.getText().toString().contains("📷 照片已保存"));
        assertEquals(View.VISIBLE, activity.alertBanner.getVisibility());
        assertEquals("🚨 匹配到车牌: AB12345 🚨\n📷 照片已保存", activity.alertBanner.getText().toString());
        assertTrue(activity.detections.stream().anyMatch(line -> line.matched && line.plateText.equals("AB12345")));
        List<LocalStore.CaptureRecord> records = activity.localStore.loadRecords();
        assertEquals(1, records.size());
        assertEquals("AB12345", records.get(0).matchedPlate);
        // The stored image must match the frame file byte for byte.
        assertArrayEquals(Files.readAllBytes(frame.toPath()), Files.readAllBytes(new File(records.get(0).imagePath).toPath()));
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // In Android's pattern the entries alternate wait and vibrate in milliseconds: 0 wait,
        // then 200 on, 100 off, 200 on, 100 off and 400 on.
        assertArrayEquals(new long[] {0, 200, 100, 200, 100, 400}, shadowOf(vibrator).getPattern());
        // the speech engine gets ready after the match: the text waits for it
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Nothing is spoken before the engine reports that it is ready.
        assertNull(tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("命中车牌：AB12345", tts.getLastSpokenText());
        // the banner goes 5 s later and the next match may alert again
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.alertBanner.getVisibility());
        assertFalse(activity.alertPaused);
    }

    @Test
    public void frameWithoutTargetShowsTheTextAndSavesNothing() throws Exception {
        startScan("KL24680");
        // The recognised text is shown behind the 🔍 prefix.
        await(() -> activity.detectedText.getText().toString().equals("🔍 KL24680"));
        assertFalse(activity.detections.get(0).matched);
        assertEquals(View.GONE, activity.alertBanner.getVisibility());
        assertTrue(activity.localStore.loadRecords().isEmpty());
        // No match means no record and no photo file.
        assertEquals(0, activity.localStore.getPhotoDir().list().length);
        // a later pass that finds no text redraws the overlay, so the old boxes go
        activity.detections = new ArrayList<>();
        shadowOf(activity.previewOverlay).clearWasInvalidated();
        new UiTaskRunnable(new FrameAnalyzer(activity), 11, "").run();
        assertTrue(shadowOf(activity.previewOverlay).wasInvalidated());
    }

    @Test
    public void analyzerSkipsAndClosesFramesWhileItMustNotScan() {
        // A fresh activity, where scanning has not been switched on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameAnalyzer analyzer = new FrameAnalyzer(activity);
        // A one-element array lets the anonymous ImageProxy count its close calls.
        int[] closed = {0};
        ImageProxy image = new ImageProxy() {
            public void close() {
                closed[0]++;
            }

            public int getWidth() {
                return 0;
            }

            public int getHeight() {
                return 0;
            }

            public ImageInfo getImageInfo() {
                return null;
            }

            public Image getImage() {
                return null;
            }
        };
        activity.targetPlates = List.of("AB12345");
        analyzer.analyze(image); // scanning off
        activity.scanEnabled = true;
        activity.targetPlates = List.of();
        analyzer.analyze(image); // no targets
        activity.targetPlates = List.of("AB12345");
        activity.alertPaused = true;
        analyzer.analyze(image); // a match still pending
        // All three skipped frames are closed, and lastFrameTime stays 0, so a skip does not start
        // a timing window.
        assertEquals(3, closed[0]);
        assertEquals(0, analyzer.lastFrameTime);
        activity.alertPaused = false;
        analyzer.analyze(image); // taken: the frame without an image is closed after the window starts
        assertEquals(4, closed[0]);
        assertTrue(analyzer.lastFrameTime > 0);
        // busy is false again once the frame without an image has been handled.
        assertFalse(analyzer.busy);
        // a match while another tab shows ends its pause 5 s later too
        activity.getSharedPreferences("plate_alert_config", 0).edit().putBoolean("alert_enabled", false).apply();
        activity.selectTab(1);
        new UiTaskRunnable(analyzer, 11, "AB12345").run();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.alertPaused);
    }

    @Test
    public void plateMatcherRules() {
        // Matching ignores case, spaces, the middle dot, hyphens and periods, and finds the plate
        // inside longer text.
        assertTrue(PlateMatcher.isMatch("ab12345", "AB12345"));
        assertTrue(PlateMatcher.isMatch("AB 123 45", "ab12345"));
        assertTrue(PlateMatcher.isMatch("京A·12345", "京A12345"));
        assertTrue(PlateMatcher.isMatch("AB-123.45", "AB12345"));
        assertTrue(PlateMatcher.isMatch("车牌 AB12345 停车", "AB12345"));
        // One differing digit, or a missing leading letter, is not a match.
        assertFalse(PlateMatcher.isMatch("AB12346", "AB12345"));
        assertFalse(PlateMatcher.isMatch("B12345", "AB12345"));
        // A target of nothing but separators matches no text.
        assertFalse(PlateMatcher.isMatch("AB12345", " · "));
    }
}
