/*
 * Runs the app's start in Robolectric without asserting anything. It grants the three permissions
 * and builds SplashActivity through its full lifecycle. It then moves the main looper on one
 * simulated second at a time until some activity has been started, and prints that activity's
 * short class name.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.SplashActivity;

/**
 * The README's start command: launches the app as a user does in its host, Robolectric, with the
 * permissions granted, lets the splash run its course and prints the screen that it reaches.
 * Not a test (surefire runs it only when named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // The loop stops at the first started intent. If nothing starts within ten simulated
        // seconds, next stays null and "none" is printed.
        for (int second = 0; second < 10 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen reached: " + (next == null ? "none" : next.getComponent().getShortClassName()));
    }
}
