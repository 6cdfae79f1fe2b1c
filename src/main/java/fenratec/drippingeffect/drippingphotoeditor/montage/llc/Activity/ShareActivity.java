/*
 * Shows one saved image and lets the user share it or, when it was opened from the creations list,
 * delete it. onCreate reads the intent extras "Imagepath", "IsCome" and "pos", decodes the image
 * into the preview, builds shareUri and starts loading a native ad whose listeners are given this
 * activity. The share button opens or closes a circular-reveal menu. Each of its six items calls
 * hideMenu and then sends the image to one fixed package or to a general chooser. isMenuOpen
 * records whether the menu is open, so back and the share button close it first. Deleting rebuilds
 * the file list of the app folder in reverse name order, removes the entry at position, then
 * reopens MyCreationActivity.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.drip.listeners.ShareNativeAdListener;
import app.drip.listeners.ShareAdCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.DripPhotoApp;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True from the moment onClick starts the reveal until hideMenu runs; onBackPressed and the
     * share button read it to decide between closing the menu and acting normally.
     */
    public boolean isMenuOpen = false;
    public Context context = this;
    public String imagePath = "";
    public String shareText;
    public Bitmap bitmap = null;
    public TextView header;
    public ArrayList<String> creationPaths = new ArrayList<>();
    public ImageView backButton, doneButton, deleteButton, saveButton;
    /**
     * Set from the "pos" extra and used only as an index into the path list rebuilt in the tv_ok
     * case, so it points at the right file only if the sender counted in that same descending name
     * order.
     */
    public int position = 0;
    public Dialog backDialog;
    public TextView dialogText, dialogOk, dialogCancel;
    public CardView nativeAdCard;
    public LinearLayout nativeAdContainer;
    /**
     * Set from the "IsCome" extra; it picks the back target and whether the delete button is
     * shown.
     */
    public boolean isCreation;
    public File[] creationFiles;
    public File creationFile;

    @Override
    public void onBackPressed() {
        // An open menu takes the back press, so the first press only closes it and a second one
        // leaves the screen.
        if (isMenuOpen)
            hideMenu();
        else {
            Intent intent = null;
            // From the creations list, back returns to a fresh MyCreationActivity; otherwise
            // HomeActivity is started with CLEAR_TOP and NEW_TASK, so an existing Home instance
            // comes to the front and the activities above it are dropped.
            if (isCreation) {
                intent = new Intent(context, MyCreationActivity.class);
            } else {
                intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            // DripPhotoApp.showAd() runs after the next screen is started and before this one
            // finishes.
            DripPhotoApp.showAd();
            finish();

        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the header buttons and also the delete dialog's buttons, because
        // tv_ok and tv_cancel are given this activity as listener when the dialog is built.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_done:

                if (!isMenuOpen) {
                    isMenuOpen = true;
                    theMenu.setVisibility(View.INVISIBLE);
                    // The reveal grows from a point 200 px left of the menu's right edge, at its
                    // top, to the menu's larger side; for a 600x400 menu the final radius is 600.
                    int cx = theMenu.getRight() - 200;
                    int cy = theMenu.getTop();

                    int finalRadius = Math.max(theMenu.getWidth(), theMenu.getHeight());

                    Animator animator = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        animator =
                                ViewAnimationUtils.createCircularReveal(theMenu, cx, cy, 0, finalRadius);
                    }

                    animator.setDuration(600);

                    // make the view visible and start the animation
                    theMenu.setVisibility(View.VISIBLE);
                    overlay.setVisibility(View.VISIBLE);
                    animator.start();

                    // The same pop-up animation is loaded six times so that each item can get its
                    // own start offset; items appear 50 ms apart, from 50 ms to 300 ms.
                    Animation popup1 = AnimationUtils.loadAnimation(this, R.anim.popeup);
                    Animation popup2 = AnimationUtils.loadAnimation(this, R.anim.popeup);
                    Animation popup3 = AnimationUtils.loadAnimation(this, R.anim.popeup);
                    Animation popup4 = AnimationUtils.loadAnimation(this, R.anim.popeup);
                    Animation popup5 = AnimationUtils.loadAnimation(this, R.anim.popeup);
                    Animation popup6 = AnimationUtils.loadAnimation(this, R.anim.popeup);

                    popup1.setStartOffset(50);
                    popup2.setStartOffset(100);
                    popup3.setStartOffset(150);
                    popup4.setStartOffset(200);
                    popup5.setStartOffset(250);
                    popup6.setStartOffset(300);

                    menu1.startAnimation(popup1);
                    menu2.startAnimation(popup2);
                    menu3.startAnimation(popup3);
                    menu4.startAnimation(popup4);
                    menu5.startAnimation(popup5);
                    menu6.startAnimation(popup6);
                } else
                    hideMenu();
                break;

            case R.id.img_delete:

                // The dialog is widened after show() to 6/7 of the screen width; on a 1080 px
                // screen (6 * 1080) / 7 = 925 px with integer division.
                int width = getResources().getDisplayMetrics().widthPixels;

                backDialog = new Dialog(this, R.style.CustomDialog);
                backDialog.setCancelable(true);
                backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                backDialog.getWindow().setGravity(Gravity.CENTER);
                backDialog.setContentView(R.layout.dialog_back);

                dialogText = backDialog.findViewById(R.id.tv_text);
                dialogOk = backDialog.findViewById(R.id.tv_ok);
                dialogCancel = backDialog.findViewById(R.id.tv_cancel);

                dialogText.setText(getString(R.string.text_delete_alert));
                dialogOk.setText(getString(R.string.text_yes));
                dialogCancel.setText(getString(R.string.text_no));

                backDialog.show();

                backDialog.getWindow().setLayout((6 * width) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
                backDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_rounded));

                // The dialog buttons report back to onClick, where the tv_ok and tv_cancel cases
                // handle them.
                dialogOk.setOnClickListener(this);
                dialogCancel.setOnClickListener(this);
                break;
            case R.id.tv_ok:
                // The path list is rebuilt from the app-named folder on external storage rather
                // than passed in. It is sorted ascending and then reversed, so a.jpg, c.jpg and
                // b.jpg become c, b, a, and position 1 then deletes b.jpg.
                creationPaths.clear();
                ArrayList<String> paths = null;
                File mediaStorageDir = new File(
                        Environment.getExternalStorageDirectory(),
                        getString(R.string.app_name));

                if (mediaStorageDir.isDirectory()) {
                    creationFiles = mediaStorageDir.listFiles();

                    // listFiles gives null when the folder cannot be listed.
                    for (int i = 0; creationFiles != null && i < creationFiles.length; i++) {
                        Log.d("creations_size", "" + creationFiles[0]);
                        creationPaths.add(creationFiles[i].getAbsolutePath());
                    }
                    Collections.sort(creationPaths);
                    Collections.reverse(creationPaths);

                    Log.d("creations_size", "" + creationPaths.size());
                    paths = creationPaths;
                }

                // With the folder gone there is nothing left to delete.
                if (paths != null && position < paths.size()) {
                    // position comes from the starting intent and is checked against the rebuilt
                    // list's size in the condition above.
                    String filePath = paths.get(position);
                    creationFile = new File(filePath);
                    if (creationFile.exists()) {
                        creationFile.delete();
                    }
                }

                // This screen is finished and a new MyCreationActivity is started so the list is
                // read again without the deleted file; the dialog is dismissed last.
                finish();
                startActivity(new Intent(context, MyCreationActivity.class));
                backDialog.dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel only closes the dialog; nothing is read or deleted.
                backDialog.dismiss();
                break;
        }
    }

    /**
     * Built in onCreate from imagePath; it stays null when no path was passed or building the URI
     * threw, and every share intent sends it as EXTRA_STREAM.
     */
    public Uri shareUri;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Text sent as EXTRA_TEXT with every share: the app name, a fixed phrase and the store
        // page of this app's own package.
        shareText = getResources().getString(R.string.app_name) + " Create By Acme Studio : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

        nativeAdCard = findViewById(R.id.cv_native_ad);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The ads SDK is initialised before the native ad loader is built; the loaded ad and load
        // events go to listener objects that hold this activity.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.Native_ID));

            builder.forUnifiedNativeAd(new ShareNativeAdListener(this));

        // Video in the native ad starts with sound on.
        VideoOptions options = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(options).build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new ShareAdCallback(this));

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Missing "IsCome" or "pos" keys read as false and 0, so such a start behaves like a
        // non-creation share with position 0.
        imagePath = getIntent().getStringExtra("Imagepath");
        isCreation = getIntent().getExtras().getBoolean("IsCome");
        position = getIntent().getExtras().getInt("pos");

        Log.d("share_path", "" + imagePath + "  IsCreation -> " + isCreation);

        // decodeFile returns null when the file cannot be decoded, and the preview then shows no
        // image.
        bitmap = BitmapFactory.decodeFile(imagePath);

        header = findViewById(R.id.tv_header);
        header.setVisibility(View.VISIBLE);
        header.setText(getString(R.string.text_share));

        backButton = findViewById(R.id.img_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        doneButton = findViewById(R.id.img_done);
        // The done button is reused as the share button: it shows the share icon and toggles the
        // menu in onClick.
        doneButton.setImageResource(R.drawable.ic_share);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.img_delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);

        // saveButton only serves as the image preview and gets no click listener.
        saveButton = findViewById(R.id.img_save);

        theMenu = findViewById(R.id.the_menu);
        menu1 = findViewById(R.id.menu1);
        menu2 = findViewById(R.id.menu2);
        menu3 = findViewById(R.id.menu3);
        menu4 = findViewById(R.id.menu4);
        menu5 = findViewById(R.id.menu5);
        menu6 = findViewById(R.id.menu6);
        overlay = findViewById(R.id.overlay);

        // This overrides the VISIBLE set above, so delete is offered only for images opened from
        // the creations list.
        deleteButton.setVisibility(isCreation ? View.VISIBLE : View.GONE);

        if (imagePath != null) {
            try {
                // From API 23 the image is shared as a content URI through FileProvider, whose
                // authority string must match a provider the app declares; older versions use a
                // plain file URI. Any exception is swallowed and leaves shareUri null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    File shareFile = new File(imagePath);
                    shareUri = FileProvider.getUriForFile(ShareActivity.this, "fenratec.drippingeffect.drippingphotoeditor.montage.llc.provider", shareFile);
                } else {
                    shareUri = Uri.fromFile(new File(imagePath));
                }
            } catch (Exception ex) {

            }
            saveButton.setImageBitmap(bitmap);
        }
    }

    /**
     * Menu views found in onCreate; theMenu is the revealed panel and overlay is shown with it and
     * hidden again when it closes.
     */
    public View theMenu;
    public View menu1;
    public View menu2;
    public View menu3;
    public View menu4;
    public View menu5;
    public View menu6;
    public View overlay;

    /**
     * Checks whether the package is installed by asking for its package info. If it is, sends the
     * text and image with ACTION_SEND limited to that package through a chooser. Otherwise it
     * opens the store details page for that package with ACTION_VIEW.
     */
    public final void shareToPackage(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        if (installed) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage(packageName);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The read grant lets the receiving app open the content URI built by FileProvider in
            // onCreate.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } else {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);

            marketIntent.setData(Uri.parse(url));
            startActivity(marketIntent);
        }
    }

    /**
     * Plays the reveal backwards, from the menu's width down to 0 around the same centre used to
     * open it; menu and overlay become GONE only when the animation ends, so the shrink stays
     * visible.
     */
    public void hideMenu() {
        isMenuOpen = false;
        int cx = theMenu.getRight() - 200;
        int cy = theMenu.getTop();

        int initialRadius = theMenu.getWidth();

        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // create circular reveal animation for Lolipop and above
            animator =
                    ViewAnimationUtils.createCircularReveal(theMenu, cx, cy, initialRadius, 0);
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                theMenu.setVisibility(View.INVISIBLE);
                theMenu.setVisibility(View.GONE);
                overlay.setVisibility(View.INVISIBLE);
                overlay.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    //MENU OPTIONS

    public void menuClick1(View v) {
        // Each menu item first closes the menu and then shares to a single fixed package, falling
        // back to its store page when the package is not installed.
        hideMenu();
        shareToPackage("com.instagram.android");
    }

    public void menuClick2(View v) {
        hideMenu();
        shareToPackage("com.facebook.katana");
    }

    public void menuClick3(View v) {
        hideMenu();
        // Unlike the other items, this share is not limited to one package, so the chooser lists
        // every app that accepts the image type.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public void menuClick4(View v) {
        hideMenu();
        shareToPackage("com.twitter.android");
    }

    public void menuClick5(View v) {
        hideMenu();
        shareToPackage("com.whatsapp");
    }

    public void menuClick6(View v) {
        hideMenu();
        shareToPackage("com.google.android.gm");
    }

    public void overlayClick(View view) {
        // Tapping the overlay around the menu closes it.
        hideMenu();
    }
}
