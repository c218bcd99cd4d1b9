// Stand-in for Fabric's SDK, which no registry here serves: it starts the kits that it is
// given and sends nothing anywhere. The game brings the real one.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  public static void with(Context context, Kit... kits) {
    for (Kit kit : kits) {
      kit.start(context);
    }
  }
}
