/*
 * Tests the start's network calls against StubServer, whose store keeps each request as "METHOD
 * url -> status". The first test checks one launch: the session cookie, the cart count call and
 * each home ad image. It then checks that a second start sends no new session request. The splash
 * tests run LoadingService by hand from the intent the launch started, then check what it saved,
 * or that an offline run leaves nothing queued.
 */
package com.selvavo.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.index.service.LoadingService;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's calls answered by the backend stand-in server in the test JVM. */
@RunWith(RobolectricTestRunner.class)
public class ServerStartTest {

    @Test
    public void startGetsASessionTheCartCountAndTheHomeAds() throws Exception {
        Activity main = StartSteps.launch();
        LePreferences prefs = LePreferences.getInstance(main);
        String session = prefs.getCookie(LePreferences.COOKIE_SESSION_ID);
        // The session id must be stored both on its own and inside the SLinkdata cookie map, with
        // the same value.
        assertFalse(session.isEmpty());
        assertEquals(session, prefs.getSLinkdataCookie().get(LePreferences.COOKIE_SESSION_ID));
        List<String> served = StubServer.get().store().requests();
        assertTrue(served.contains("POST http://api.shop.example/api/simple/shoppingCartService/getCartItemCount -> 200"));
        // an empty cart: no number on the cart tab
        assertEquals(View.GONE, main.findViewById(R.id.cart_count).getVisibility());

        // the home ads are the data file's, by space: 328 tip image, 329 floating ad, 318 notice
        JsonObject data = StartSteps.data();
        // Pairs of ad space and URL format. Each ad whose space matches has its img put in place
        // of %s, and that URL must have been fetched with a 200.
        String[] hosts = {"328", "http://img1.wine.example/%s!380x230", "329", "http://img1.shop.example/%s!100x100",
                "318", "http://img1.shop-cdn.example/%s"};
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            // Steps by 2 through the pairs; ads whose space matches no pair are not checked.
            for (int i = 0; i < hosts.length; i += 2) {
                if (hosts[i].equals(ad.get("space").getAsString())) {
                    String img = String.format(hosts[i + 1], ad.get("img").getAsString());
                    assertTrue(img, served.contains("GET " + img + " -> 200"));
                }
            }
        }
        assertTrue(AppRun.inWindows(R.id.ad_pic).isShown());
        assertTrue(AppRun.inWindows(R.id.notice_img).isShown());

        // the next start keeps the session
        StartSteps.nextStart();
        assertEquals(session, LePreferences.getInstance(main).getCookie(LePreferences.COOKIE_SESSION_ID));
        int sessions = 0;
        for (String r : StubServer.get().store().requests()) {
            sessions += r.contains("generateSession") ? 1 : 0;
        }
        // Counted over both starts: exactly one generateSession request means the second start
        // reused the stored session.
        assertEquals(1, sessions);
    }

    @Test
    public void oneStartFetchesTheSplashImageTheNextShowsItThreeSeconds() throws Exception {
        StartSteps.launch();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadingService.class.getName(), service.getComponent().getClassName());
        // The service that the launch started is run synchronously here, so its request and the
        // save it starts happen inside the test.
        Robolectric.buildIntentService(LoadingService.class, service).create().handleIntent();
        AppRun.settle();
        // the image is saved by an AsyncTask: wait behind it on the same serial executor
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(saved);
        // Waits at most 20 seconds for the task queued ahead of it.
        saved.get(20, TimeUnit.SECONDS);

        // With invalid image data no longer allowed, decoding fails unless the saved file holds a
        // real image, so the BitmapDrawable check proves the bytes were saved.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity splash = StartSteps.splash(StartSteps.nextStart());
        assertTrue(splash.findViewById(R.id.loading_img).getBackground() instanceof BitmapDrawable);
        // At 2900 ms the splash is still open and at 3000 ms it has finished: it is shown for
        // three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
    }

    /** Offline, the splash image is asked for a few more times, then the service stops asking. */
    @Test
    public void offlineTheSplashImageRequestStops() throws Exception {
        StartSteps.launch();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The server stops after the service intent is taken but before it runs, so each request
        // for the image fails.
        StubServer.stop();
        Robolectric.buildIntentService(LoadingService.class, service).create().handleIntent();
        AppRun.settle();
        // Reads the pending count of VolleyHelper's queue field; 0 after settling means the
        // retries have ended.
        assertEquals(0, AppRun.pending(VolleyHelper.class, "queue"));
    }
}
