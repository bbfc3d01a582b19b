package com.selvavo.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvavo.business.index.service.LoadingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application: sets up the image loaders and the login SDK, and keeps the state the screens
 * share (the live activities, the queue of NeedLimitNumber activities, a pending start).
 */
public class LeApplication extends Application {
    /** Folder of the image pipeline's disk cache, under getExternalCacheDir(). */
    public static String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";

    private static LeApplication instance;
    private static Handler mainHandler;

    /** Started once by MainTabActivity after launch, then set to null. */
    public Intent wangtStart;
    /** A tab MainTabActivity switches to once; -1 means none. */
    public int tabIndex = -1;

    private List<Activity> queue = new ArrayList<Activity>();
    private List<Activity> running = new ArrayList<Activity>();

    public static LeApplication getInstance() {
        return instance;
    }

    /**
     * Runs r on the main thread after delayMs; may be called from any thread.
     */
    public static void postInMainLoop(Runnable r, long delayMs) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(r, delayMs);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                running.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                running.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        // Loaded images are kept in the image pipeline's folder, the one Settings measures and clears.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(getExternalCacheDir(), IMAGE_PIPELINE_CACHE_DIR))).build());
        // FRESCO: image pipeline set-up (served Fresco or the stand-in in stubs/fresco).
        Fresco.initialize(this);

        LetvLoginSdkManager.initSDK(this, "mall", false, true, true, true, true, true);
        new LetvLoginSdkManager().initThirdLogin("", "", "", "", "", "");

        // Fetches the splash picture that LoadingImgActivity shows at the next start.
        startService(new Intent(this, LoadingService.class));
    }

    public void addToQueue(Activity activity) {
        queue.add(activity);
    }

    public void removeQueue(Activity activity) {
        queue.remove(activity);
    }

    /**
     * Finishes every queued activity.
     */
    public void clearQueue() {
        for (Activity activity : new ArrayList<Activity>(queue)) {
            activity.finish();
        }
        queue.clear();
    }

    /**
     * True while an activity of the given class is alive (created and not yet destroyed).
     */
    public boolean isActivityRunning(Class<?> clazz) {
        for (Activity activity : running) {
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    /**
     * Height in pixels of the home banner, which is shown at 380x230.
     */
    public int getHeight() {
        return getResources().getDisplayMetrics().widthPixels * 230 / 380;
    }
}
