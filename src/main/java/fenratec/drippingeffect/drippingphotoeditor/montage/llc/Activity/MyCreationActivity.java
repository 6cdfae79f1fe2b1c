/*
 * Builds the creations grid from every entry of the app-named folder in external storage and loads
 * one native ad into nativeAdContainer. The path list is filled once in onCreate, put in
 * descending name order and handed to CreationAdapter as the same ArrayList object. Back, from the
 * device or the header arrow, starts Home and finishes this screen.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.drip.adapters.CreationAdapter;
import app.drip.listeners.MyCreationAdCallback;
import app.drip.listeners.MyCreationAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * Lists the saved PNGs of the app's folder, newest path first: the order in which ShareActivity's
 * delete reads "pos". A tap opens the share screen for that file.
 */
public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the context of the Home intent.
     */
    public Context context = this;
    public boolean creationsLoaded = false;
    public ArrayList<String> creationPaths = new ArrayList<>();
    public RecyclerView creationList;
    public FrameLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        TextView header = findViewById(R.id.tv_header);
        header.setVisibility(View.VISIBLE);
        header.setText(getString(R.string.text_my_creation));
        View backButton = findViewById(R.id.img_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // listFiles returns null when the folder is missing or can't be listed, and the guard
        // leaves the list empty then. Every entry found is added, with no filter on name or
        // extension.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                creationPaths.add(file.getAbsolutePath());
            }
        }
        // Sorting ascending and then reversing gives descending string order, e.g. 112022.png,
        // 112021.png, 112020.png. So the order follows the names as strings, not the file dates.
        Collections.sort(creationPaths);
        Collections.reverse(creationPaths);
        creationList = findViewById(R.id.rv_creation);
        // Two columns per row.
        creationList.setLayoutManager(new GridLayoutManager(this, 2));
        creationList.setAdapter(new CreationAdapter(this, creationPaths));

        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Native_ID names the ad unit. The loaded ad is bound below with MyCreationAdListener as
        // its video callbacks, and AdListener events go to MyCreationAdCallback.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.Native_ID));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_ad, null);
                Photoble_Back_Activity.fillNativeAdView(ad, adView, new MyCreationAdListener(MyCreationActivity.this));
                // Replaces any ad view bound earlier, so the container holds one at a time.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });
        builder.withAdListener(new MyCreationAdCallback(this));
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view given this listener, so every click is treated as back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses a Home already in the task and closes the screens above it; finish()
        // closes this one in any case.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
