/*
 * Drives the app's first screens under Robolectric and checks where each one leads. It covers the
 * splash with permissions granted, denied with a rationale and denied for good, then Home's
 * buttons and back key and the privacy page online and offline. It also covers the interstitial
 * held statically by DripPhotoApp and the exit screen's dialog. Each test reads started screens
 * from the application shadow's queue through nextStarted and moves simulated time with idleFor,
 * so delayed work in the app runs only when a test idles the main looper. Ads fail to load in this
 * host, so the paths checked are those taken after a failed ad.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.drip.DripAppAdCallback;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Activity_Policy;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.DripActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.HomeActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.SplashActivity;

/** The start, Home, the privacy policy, the exit screen and the app's interstitial. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeExitTest {
    /**
     * The one Application for every test. Its shadow holds the queue of started intents and the
     * granted permissions that the tests read and set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every main-looper task due within millis of simulated time, advancing
     * SystemClock.uptimeMillis by that much. idleFor(0) runs only what is already due, such as
     * work posted by a click.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen started, skipping the system's permission requests. */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component are taken off the queue and dropped, so each call consumes
        // everything up to and including the screen it returns, or the whole queue when it returns
        // null.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashWithPermissionsShowsVersionThenOpensHomeOnceAfterTheFailedAd() {
        // Granting all three lets the splash go on to its timed hand-off. Without them it requests
        // permissions with code 100 and waits, as the deny tests show.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("App Version 1.0", splash.versionText.getText().toString());
        String next = null;
        // Polls in 100 ms steps, so the measured wait is known to within 100 ms. The loop has no
        // bound of its own and relies on the splash starting something.
        while (next == null) {
            idleFor(100);
            next = nextStarted();
        }
        // The ad fails at once here: Home follows 3 s later, well before the 10 s bound.
        long waited = SystemClock.uptimeMillis() - start;
        assertTrue("waited " + waited, waited >= 3000 && waited < 4000);
        assertEquals(HomeActivity.class.getName(), next);
        assertTrue(splash.isFinishing());
        // Another ten seconds checks that no pending task, such as the 10 s bound, starts Home a
        // second time.
        idleFor(10000);
        assertNull(nextStarted());

        // recreate destroys and rebuilds the splash during its wait. After 11 s, past the 10 s
        // bound, Home must have been started exactly once, not once per instance.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        idleFor(11000);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }

    private SplashActivity deny(SplashActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Answers the latest request with code 100 and -1, which is
        // PackageManager.PERMISSION_DENIED, for each of the three permissions.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{-1, -1, -1});
        return splash;
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idleFor(0);
    }

    @Test
    public void splashDeniedWithRationaleAsksAgainOnOkAndClosesOnCancel() {
        // Marking CAMERA as needing a rationale sends the denial down the dialog path. The next
        // test leaves it unset and gets the settings toast instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, first.requestCode);
        deny(splash);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        // OK must issue a fresh request, so the latest request can no longer be the first one.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());
        deny(splash);
        // Cancel on the second denial finishes the splash without starting Home.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void splashDeniedForGoodShowsTheSettingsToastAndStays() {
        SplashActivity splash = deny(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        // Waiting 11 s, past the 10 s bound, shows that a splash denied for good never moves on by
        // itself.
        idleFor(11000);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreensAndBackOpensTheExitScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_drip).performClick();
        assertEquals(DripActivity.class.getName(), nextStarted());
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), nextStarted());
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Activity_Policy.class.getName(), nextStarted());
        // Back on Home opens the exit screen and leaves Home running rather than finishing it.
        home.onBackPressed();
        assertEquals(Photoble_Back_Activity.class.getName(), nextStarted());
        assertFalse(home.isFinishing());
    }

    @Test
    public void privacyLoadsTheNativeAddressWhenConnectedAndBackFinishes() {
        Activity_Policy policy = Robolectric.buildActivity(Activity_Policy.class).setup().get();
        // The expected URL is read from SplashActivity's native method, so this checks that the
        // page loads exactly that value, whatever it is.
        assertEquals(SplashActivity.stringFromJNIPrivacy(), shadowOf(policy.webView).getLastLoadedUrl());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyOfflineShowsTheToastAndLoadsNothing() {
        // A null active network makes the privacy page see no connection. webView is then left
        // null, showing the page never set it up.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Policy policy = Robolectric.buildActivity(Activity_Policy.class).setup().get();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(policy.webView);
    }

    /** Counts the loads that end, each in a failure here, and otherwise acts as the app's callback. */
    static class CountingCallback extends DripAppAdCallback {
        /**
         * Counted only in onAdFailedToLoad, so a load that succeeded would not be counted.
         */
        int loadsEnded;

        CountingCallback() {
            // The cast needs the test application to be DripPhotoApp and throws ClassCastException
            // otherwise.
            super((DripPhotoApp) RuntimeEnvironment.getApplication());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            loadsEnded++;
        }
    }

    @Test
    public void interstitialLoadsAtStartShowsNothingUnloadedAndReloadsWhenClosed() {
        // The interstitial already exists at application start, with the unit id from resources
        // and the app's own callback as listener.
        assertEquals(app.getString(R.string.Intrestial), DripPhotoApp.InsertialAd.getAdUnitId());
        assertTrue(DripPhotoApp.InsertialAd.getAdListener() instanceof DripAppAdCallback);
        CountingCallback callback = new CountingCallback();
        // The start-up load has not ended yet, so its failure, delivered on the next idle, reaches
        // this counter and makes loadsEnded 1.
        DripPhotoApp.InsertialAd.setAdListener(callback);
        idleFor(0);
        assertEquals(1, callback.loadsEnded);
        assertFalse(DripPhotoApp.InsertialAd.isLoaded());
        // With nothing loaded, showAd starts no screen.
        DripPhotoApp.showAd();
        assertNull(nextStarted());
        // onAdClosed is called directly because no ad can show. The inherited DripAppAdCallback
        // code starts a new load, whose failure raises the count to 2.
        callback.onAdClosed();
        idleFor(0);
        assertEquals(2, callback.loadsEnded);
    }

    @Test
    public void exitScreenAsksNoKeepsItYesLeavesAndTheFailedAdLeavesItsSlotEmpty() {
        Photoble_Back_Activity exit = Robolectric.buildActivity(Photoble_Back_Activity.class).setup().get();
        // One simulated second lets the exit screen's native ad request fail, after which the
        // placeholder has no children.
        idleFor(1000);
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertTrue(exit.exitDialog.isShowing());
        exit.exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(exit.exitDialog.isShowing());
        assertFalse(exit.isFinishing());
        // No dismissed the dialog, so it is shown again by hand before Yes is clicked.
        exit.exitDialog.show();
        exit.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(exit.isFinishing());

        // A second exit screen checks that back finishes it.
        Activity other = Robolectric.buildActivity(Photoble_Back_Activity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
