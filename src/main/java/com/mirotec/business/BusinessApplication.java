/*
 * Initializes the image loader with default settings when the process starts. It also keeps
 * C.mCurrentActivity pointing at the most recently created or resumed activity, and clears it when
 * that same activity is destroyed.
 */
package com.mirotec.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.C;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BusinessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                C.mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume also updates it, so going back to an earlier screen makes that screen
                // current again.
                C.mCurrentActivity = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a destroyed background activity from clearing the
                // reference held by the one now in front.
                if (C.mCurrentActivity == activity) {
                    C.mCurrentActivity = null;
                }
            }
        });
    }
}
