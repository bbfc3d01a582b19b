package com.selvavo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.common.LeApplication;

/** The app's Application as in a new process: the image loader an earlier test's Application set up is dropped first. */
public class NewProcessApplication extends LeApplication {

    @Override
    public void onCreate() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        super.onCreate();
    }
}
