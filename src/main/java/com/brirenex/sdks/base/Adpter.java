package com.brirenex.sdks.base;

import android.util.Log;

import java.util.function.Consumer;

/**
 * The one place where a line of script leaves for the game's script engine. The host app gives
 * its script runner once at start; without one the line is only logged.
 */
public class Adpter {
    private static final String TAG = "Adpter";
    private static Consumer<String> scriptRunner = null;

    public static void setScriptRunner(Consumer<String> runner) {
        scriptRunner = runner;
    }

    public static void call_java_script(String js) {
        Log.d(TAG, "call_java_script " + js);
        if (scriptRunner != null) {
            scriptRunner.accept(js);
        }
    }
}
