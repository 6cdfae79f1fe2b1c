/*
 * Splash screen that, from API 23 on, first makes sure storage and camera permissions are granted,
 * then shows an interstitial ad and opens HomeActivity. loadAdAndNavigate sets pendingNavigation.
 * The first path to navigate clears it: the ad closing, a delay of 3 s after a failed load, or a
 * 10 s fallback timer. The other paths then find it false and do nothing, and onDestroy clears it
 * too. Request code 100 links checkPermissions to onRequestPermissionsResult. The class also loads
 * the "native-lib" library in a static block and shows the installed version name.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Guards navigation to HomeActivity: set when the ad load starts and cleared by the first path
     * that navigates or by onDestroy.
     */
    public boolean pendingNavigation = false;
    public MKLoader loader;
    public TextView versionText;
    public InterstitialAd interstitialAd;
    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // 100 is the request code passed by checkPermissions.
        if (requestCode == 100) {

            // Entries default to PERMISSION_GRANTED. checkPermissions asks only
            // for missing permissions, so ones granted earlier are absent from the result and
            // still count as granted.
            HashMap<String, Integer> perms = new HashMap<>();

            perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // An empty result means the request was interrupted; nothing is done and the splash
            // keeps waiting.
            if (grantResults.length > 0) {
                // Answers from the dialog overwrite the defaults only for the permissions that
                // were actually asked for.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // All three must be granted before the ad load and the timed navigation start.
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    loadAdAndNavigate();
                    Toast.makeText(getApplicationContext(), "Please wait App will be start", Toast.LENGTH_LONG).show();
                } else {
                    // The rationale check is true after a plain denial, so a dialog offers OK to
                    // ask again or Cancel to close the app. If it is false for all three, no new
                    // request is made and only a toast points to the settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        System.gc();
                                        finish();
                                        break;
                                }
                            }
                        };

                        new AlertDialog.Builder(this)
                                .setMessage("Permission required for this app")
                                .setPositiveButton("OK", okListener)
                                .setNegativeButton("Cancel", okListener)
                                .create().show();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();

                    }
                }
            }
        }
    }

    /**
     * Implemented in the native library loaded in the static block.
     */
    public static native String stringFromJNIBack();

    public static native String stringFromJNIHome();

    public static native String stringFromJNIPrivacy();

    /**
     * Loads an interstitial and opens HomeActivity once the ad closes, fails or times out. The ad
     * is shown on load only while navigation is still pending, so an ad that arrives after the 10
     * s fallback has fired is not shown.
     */
    public final void loadAdAndNavigate() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Intrestial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        pendingNavigation = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded() && pendingNavigation) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                if (pendingNavigation) {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    pendingNavigation = false;
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failed load the splash stays up another 3 s before opening Home.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingNavigation) {
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            pendingNavigation = false;
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3000);
            }
        });
        // Upper bound: if neither ad callback has navigated within 10 s, Home is opened anyway.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingNavigation) {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    pendingNavigation = false;
                    startActivity(intent);
                    finish();
                }
            }
        }, 10000);

    }

    @Override
    public void onDestroy() {
        // A destroyed splash (back, rotation) must not open Home from its pending ad callbacks
        // or timers; a recreated splash starts its own.
        pendingNavigation = false;
        super.onDestroy();
    }

    /**
     * Returns true only when write, read and camera are all granted. Otherwise it requests just
     * the missing ones with code 100 and returns false, and the flow resumes in
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        int writepermission = ContextCompat.checkSelfPermission(SplashActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readpermission = ContextCompat.checkSelfPermission(SplashActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int camerapermission = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writepermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readpermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (camerapermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(SplashActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loader = findViewById(R.id.loader);
        versionText = findViewById(R.id.app_version);

        // Below API 23 permissions are granted at install time, so the ad flow starts straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAdAndNavigate();
        } else {
            if (checkPermissions()) {
                loadAdAndNavigate();
            }
        }

        // Shows the installed version name; on failure the stack trace is printed and the text
        // keeps its layout value.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            versionText.setText("App Version " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static {
        // Runs once when the class is initialised, so the native methods declared above can be
        // bound before any of them is called.
        System.loadLibrary("native-lib");
    }
}
