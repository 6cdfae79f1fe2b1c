/*
 * Home screen that starts the Mobile Ads SDK and routes its three buttons to the drip editor, the
 * creations list and the policy screen. One shared click handler tells the buttons apart by view
 * id.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import app.drip.listeners.HomeActivityListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * The hub: opens the drip editor, the creations list and the privacy policy; back opens the exit
 * screen.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // Initialisation starts on every creation of Home, and HomeActivityListener receives its
        // completion callback.
        MobileAds.initialize(this, new HomeActivityListener(this));
        findViewById(R.id.btn_drip).setOnClickListener(this);
        findViewById(R.id.btn_creation).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id outside these three cases does nothing, since there is no default branch.
        switch (view.getId()) {
            case R.id.btn_drip:
                startActivity(new Intent(this, DripActivity.class));
                break;
            case R.id.btn_creation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, Activity_Policy.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back neither calls super nor finishes, so Home stays in the task below the exit screen
        // it starts.
        startActivity(new Intent(this, Photoble_Back_Activity.class));
    }
}
