// Stand-in for Fabric's crash-reporting kit: started, it logs that crash reporting is on for the
// app's package, and sends nothing anywhere. The game brings the real one.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
  @Override
  protected void start(Context context) {
    Log.i("Crashlytics", "crash reporting on for " + context.getPackageName());
  }
}
