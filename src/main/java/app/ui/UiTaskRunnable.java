/*
 * Packs a target, an integer selector and one argument into a single Runnable, so many unrelated
 * deferred actions share one class; run() casts target and arg to whatever types the selected case
 * expects, so a mismatched pair fails with ClassCastException. Kinds 0 to 8 hand the pair to a
 * typeface, activity, thread, dual-surface or audio-source method. Kind 9 runs a task and then
 * releases its owner, kind 10 finishes camera setup from a resolved provider future, and any other
 * kind handles one frame-recognition result, refreshing the preview text and, on a match, raising
 * a one-time alert with capture and record.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.activity.A_2;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.alert.EmailAlerter;
import app.alert.SpeechPlayer;
import app.concurrent.ReleasingRunnable;
import app.scan.ui.CaptureSaveCallback;
import app.scan.ui.FrameAnalyzer;
import app.scan.ui.RecognizedLine;
import app.scan.ui.StatusRunnable;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.LocalStore;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import notifier.AlertNotifier;

/**
 * Runs one of several small tasks, selected by {@code kind}, on a target with one argument.
 */
public final class UiTaskRunnable implements Runnable {
    public final Object arg;
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target, kind, argument, so callers pass the selector second.
     */
    public UiTaskRunnable(Object obj, int kind, Object arg) {
        this.kind = kind;
        this.target = obj;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each case returns on its own; only kinds 0 to 10 have cases, so every other value, not
        // just 11, runs the default frame-result branch.
        switch (this.kind) {
            case 0:
                ((TypefaceTarget) this.target).applyTypeface((Typeface) this.arg);
                return;
            case 1:
                androidx.activity.n_2 owner = (androidx.activity.n_2) this.target;
                A_2 dispatcher = (A_2) this.arg;
                owner.f_2.a(new androidx.activity.h_2(dispatcher, owner));
                return;
            case 2:
                CountDownLatch countDownLatch = (CountDownLatch) this.arg;
                Threads.a((Runnable) this.target, countDownLatch);
                return;
            case 3:
                DualSurfaceProcessor.g((DualSurfaceProcessor) this.target, (SurfaceRequest) this.arg);
                return;
            case 4:
                DualSurfaceProcessor.f((DualSurfaceProcessor) this.target, (SurfaceOutput) this.arg);
                return;
            case 5:
                AudioSource.d((AudioSource) this.target, (BufferProvider) this.arg);
                return;
            case 6:
                AudioSource.c((AudioSource.AudioSourceCallback) this.target, (Throwable) this.arg);
                return;
            case 7:
                AudioSource.f((AudioSource) this.target, (Completer) this.arg);
                return;
            case 8:
                AudioSource.i((AudioSource) this.target, (AudioSource.AudioSourceCallback) this.arg);
                return;
            case 9:
                Runnable runnable = (Runnable) this.arg;
                ReleasingRunnable releasingRunnable = (ReleasingRunnable) this.target;
                // getClass() here throws NullPointerException for a null target before the task
                // runs, rather than after it in the finally block.
                releasingRunnable.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    releasingRunnable.release();
                }
            case 10:
                Future future = (Future) this.arg;
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getClass();
                try {
                    // future.get() blocks until the provider is ready; if it throws, the stack
                    // trace is printed, cameraProvider keeps its old value and bindCamera is
                    // skipped.
                    mainActivity.cameraProvider = (ProcessCameraProvider) future.get();
                    mainActivity.bindCamera();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // arg is the matched text for this pass; TextUtils.isEmpty treats null and empty
                // alike, so either value only refreshes the display.
                String text = (String) this.arg;
                FrameAnalyzer analyzer = (FrameAnalyzer) this.target;
                // The overlay is redrawn on tab 0 after every pass, so boxes of text that is gone
                // are cleared.
                if (analyzer.activity.selectedTab == 0) {
                    analyzer.activity.previewOverlay.invalidate();
                }
                // The label is touched only when it exists and tab 0 is selected; on other tabs
                // the whole display step is skipped.
                if (analyzer.activity.detectedText != null && analyzer.activity.selectedTab == 0) {
                    if (!TextUtils.isEmpty(analyzer.activity.lastText)) {
                        String text2 = "🔍 " + analyzer.activity.lastText;
                        // shownText holds the string last shown, so text and colour are set
                        // only when the displayed string changes.
                        if (!text2.equals(analyzer.activity.shownText)) {
                            analyzer.activity.detectedText.setText(text2);
                            analyzer.activity.detectedText.setTextColor(MainActivity.textPrimaryColor);
                            analyzer.activity.shownText = text2;
                        }
                    } else if (!"📷 实时识别中...".equals(analyzer.activity.shownText)) {
                        analyzer.activity.detectedText.setText("📷 实时识别中...");
                        analyzer.activity.detectedText.setTextColor(MainActivity.textSecondaryColor);
                        analyzer.activity.shownText = "📷 实时识别中...";
                    }
                }
                // alertPaused is set before any alert work. While it stays set, further
                // matches skip the alert, capture and record.
                if (!TextUtils.isEmpty(text) && !analyzer.activity.alertPaused) {
                    analyzer.activity.alertPaused = true;
                    MainActivity matchActivity = analyzer.activity;
                    // The match time is stamped before vibration, speech and capture start.
                    matchActivity.lastMatchTime = System.currentTimeMillis();
                    MainActivity activity = analyzer.activity;
                    if (activity.localStore.isVibrateEnabled()) {
                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null && vibrator.hasVibrator()) {
                            // Timings alternate pause and vibration: no delay, buzz 200 ms, pause
                            // 100, buzz 200, pause 100, buzz 400, 1000 ms in total; repeat index
                            // -1 plays it once.
                            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 200, 100, 200, 100, 400}, -1));
                        }
                    }
                    try {
                        Context applicationContext = activity.getApplicationContext();
                        SpeechPlayer speechPlayer;
                        // The class lock makes concurrent first calls create one shared
                        // SpeechPlayer; it is built from the application context rather than the
                        // activity.
                        synchronized (SpeechPlayer.class) {
                            if (SpeechPlayer.instance == null) {
                                SpeechPlayer.instance = new SpeechPlayer(applicationContext);
                            }
                            speechPlayer = SpeechPlayer.instance;
                        }
                        // Any exception from speech setup or playback is swallowed, so the banner,
                        // record and mail still follow.
                        speechPlayer.speak("命中车牌：" + text);
                    } catch (Exception unused) {
                    }
                    activity.alertBanner.setVisibility(View.VISIBLE);
                    // Alpha 200 of 255 gives a mostly opaque red banner over the preview.
                    activity.alertBanner.setBackgroundColor(Color.argb(200, 220, 38, 38));
                    activity.alertBanner.setGravity(Gravity.CENTER);
                    activity.alertBanner.setText("🚨 匹配到车牌: " + text + " 🚨");
                    activity.alertBanner.setTextColor(Color.WHITE);
                    activity.alertBanner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                    activity.alertBanner.setTypeface(Typeface.DEFAULT_BOLD);
                    // The record's confidence is the highest among matched lines, floored at 0.7:
                    // matched lines at 0.65 and 0.82 give 0.82, while only a 0.65 match leaves
                    // 0.7.
                    float bestConfidence = 0.7f;
                    Iterator it = activity.detections.iterator();
                    while (it.hasNext()) {
                        RecognizedLine recognizedLine = (RecognizedLine) it.next();
                        if (recognizedLine.matched && recognizedLine.confidence > bestConfidence) {
                            bestConfidence = recognizedLine.confidence;
                        }
                    }
                    LocalStore.CaptureRecord captureRecord = new LocalStore.CaptureRecord(text, activity.lastText, bestConfidence);
                    // With a capture use case, the photo goes to a millisecond-stamped file in the
                    // photo dir, and the record and file are handed to CaptureSaveCallback, which
                    // runs on the activity's executor.
                    if (activity.imageCapture != null) {
                        File photoDir = activity.localStore.getPhotoDir();
                        File file = new File(photoDir, "match_" + System.currentTimeMillis() + ".jpg");
                        activity.imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), activity.executor, new CaptureSaveCallback(activity, captureRecord, file));
                    } else {
                        // Without a capture use case the record is saved at once with no photo,
                        // historyPage is reset, and status task 0 is queued on the UI thread.
                        activity.localStore.saveRecord(captureRecord);
                        activity.historyPage = null;
                        activity.runOnUiThread(new StatusRunnable(activity, 0));
                    }
                    // The alert mail goes out once per match unless alert_enabled is off.
                    AlertNotifier alertNotifier = new AlertNotifier(activity);
                    // A missing alert_enabled key reads as true, so mail is sent until the setting
                    // is stored as off.
                    if (((SharedPreferences) alertNotifier.prefs).getBoolean("alert_enabled", true)) {
                        EmailAlerter.sendAlert(activity, text, alertNotifier.loadContacts(), alertNotifier);
                    }
                    // Status task 1 is posted to run 5000 ms later through the status line, which
                    // stays attached whichever tab shows.
                    activity.statusText.postDelayed(new StatusRunnable(activity, 1), 5000L);
                    // The status text is refreshed now, while the delayed task 1 acts later.
                    activity.updateStatusText();
                    return;
                }
                return;
        }
    }
}
