package com.velriria.family;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the utility library once the process starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
