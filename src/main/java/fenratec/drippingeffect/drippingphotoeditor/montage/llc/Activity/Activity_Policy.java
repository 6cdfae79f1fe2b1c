/*
 * Shows a page in a WebView when the device reports a connected network, and otherwise only shows
 * a toast. The URL comes from SplashActivity.stringFromJNIPrivacy. Pressing back shows the
 * interstitial ad when one is loaded and then closes the screen.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.DripPhotoApp;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class Activity_Policy extends AppCompatActivity {

    public WebView webView;
    public String privacyUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);

        this.privacyUrl = SplashActivity.stringFromJNIPrivacy();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The network must be present, connecting or connected, available and connected; if any
        // check fails, the code goes to the toast.
        if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())) {
            this.webView = findViewById(R.id.webView);
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to a browser.
            this.webView.setWebViewClient(new WebViewClient());
            // Wide viewport, overview mode and zoom together fit the page to the screen width and
            // let the user pinch to zoom.
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(this.webView);
            return;
        }
        // On this path the webView field is never assigned, and refreshWebView depends on it.
        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * The view argument is ignored; the method always reloads privacyUrl into the field webView.
     */
    public void refreshWebView(View view) {

        this.webView.loadUrl(this.privacyUrl);
    }

    @Override
    public void onBackPressed() {
        DripPhotoApp.showAd();
        finish();
    }
}
