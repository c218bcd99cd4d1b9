/*
 * Starts Fabric with the Crashlytics kit once the application process is created, after base
 * setup.
 */
package org.zenbevio.customize;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class ExtendApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();


    Fabric.with(this, new Crashlytics());
  }
}
