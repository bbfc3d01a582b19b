package com.selvavo.start;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.AppRun;
import com.selvavo.business.index.activity.LoadingImgActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the start tests: the launcher, its splash, the server's data file. */
final class StartSteps {

    /** A 16x16 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mM4sWUaSYhhVMOohuGrAQD0lRIfjjkifQAAAABJRU5ErkJggg==");

    private StartSteps() {
    }

    /** The first start: the server back to its data file, then a start in a new process (see nextStart). */
    static Activity launch() throws Exception {
        AppRun.server().reset();
        return nextStart();
    }

    /** A start in a new process (see newProcess), then AppRun.launch(). */
    static Activity nextStart() throws Exception {
        newProcess();
        return AppRun.launch();
    }

    /** Drops what the app's static holders keep of an earlier test's application, as a new process would. */
    static void newProcess() throws Exception {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        AppRun.newProcess();
    }

    /** Opens the splash that the launcher started for result, as Android would. */
    static Activity splash(Activity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoadingImgActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingImgActivity.class, started.intent).setup().get();
    }

    /** The backend stand-in's data file. */
    static JsonObject data() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                StartSteps.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
