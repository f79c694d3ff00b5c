package app.alert;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks alert texts in Chinese with Android's TextToSpeech. Text asked for before the engine is
 * ready is spoken once it is.
 */
public final class SpeechPlayer implements TextToSpeech.OnInitListener {
    public static SpeechPlayer instance;

    public final TextToSpeech tts;
    public boolean ready;
    public String pending;

    public SpeechPlayer(Context context) {
        this.tts = new TextToSpeech(context, this);
    }

    @Override
    public synchronized void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        tts.setLanguage(Locale.CHINESE);
        ready = true;
        if (pending != null) {
            speak(pending);
            pending = null;
        }
    }

    public synchronized void speak(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "plate-alert");
    }
}
