/*
 * Checks that Robolectric starts the app through ExtendApplication and that starting it turns on
 * crash reporting, by matching the first message logged under the Crashlytics tag against the
 * app's package name.
 */
package org.zenbevio.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtendApplicationTest {
  @Test
  public void startStartsCrashReporting() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof ExtendApplication);
    assertEquals("crash reporting on for com.belbetia.line.fillline",
        ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
  }
}
