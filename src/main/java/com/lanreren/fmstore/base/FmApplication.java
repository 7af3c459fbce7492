package com.lanreren.fmstore.base;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import cn.jpush.android.api.JPushInterface;

import com.lanreren.fmstore.util.BuglyHelper;

import java.util.Locale;

/**
 * The Application: keeps the shared context, starts crash reporting and push, and owns the
 * speech synthesizer that reads payment notices aloud.
 */
public class FmApplication extends Application {

    /**
     * The application context, for code that has no context of its own (interceptors, Config).
     */
    public static Context sContext;

    /**
     * Null until initialTts runs (SplashActivity calls it once storage permission is granted).
     */
    public static Synthesizer synthesizer;

    private static FmApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        sContext = getApplicationContext();
        // The shared Novate client is built from the host setting on first use after each start.
        BaseFactory.novate = null;
        BuglyHelper.getInstance().init(this);
        JPushInterface.init(this);
    }

    public static FmApplication getApplication() {
        return application;
    }

    /**
     * Starts the speech synthesizer used for the voice broadcast of JPush notices.
     */
    public void initialTts() {
        synthesizer = new Synthesizer(this);
    }

    /**
     * Speaks text through Android's TextToSpeech in Chinese, each text queued after the previous.
     */
    public static class Synthesizer implements TextToSpeech.OnInitListener {
        private final TextToSpeech tts;

        Synthesizer(Context context) {
            tts = new TextToSpeech(context, this);
        }

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
            }
        }

        public void speak(String text) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        }
    }
}
