/*
 * Runs an editor screen. It first opens CutOutActivity for a result, shows the returned image over
 * a chosen background frame, lets the user change its brightness, and saves the composed layout as
 * a PNG. onCreate wires the views, launches the cut-out screen with request code 368 and fills the
 * frame list. onActivityResult loads sourceBitmap from the returned Uri. onProgressChanged
 * re-filters a copy of that bitmap. The done button renders dripLayout, writes it to a folder
 * named after the app on external storage, starts a media scan and opens ShareActivity with the
 * saved path.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.drip.adapters.FrameAdapter;
import app.drip.listeners.DripColorListener;
import app.drip.listeners.MediaScanClient;
import app.icons.IconIds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.pelvonia.zoomimageview.ZoomImageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.AutoBgEraser.CutOutActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.DripPhotoApp;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Utils.AnimatedRecyclerView;

public class DripActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * A static field, so the last saved render outlives this activity; the done handler assigns it
     * before the file is written.
     */
    public static Bitmap screenshot;
    public boolean isCome = false;
    public ColorSeekBar colorBar;
    public RelativeLayout dripLayout;
    public ImageView backButton;
    public Bitmap sourceBitmap;
    public ImageView doneButton;
    public FrameAdapter effectAdapter;
    public AnimatedRecyclerView effectList;
    public TextView headerText;
    public Bitmap brightBitmap;
    public SeekBar brightnessBar;
    public Bitmap filteredBitmap;
    public ZoomImageView backgroundView;
    public ImageView imageView;
    public int brightness = 0;
    public MediaScannerConnection mediaScanner;
    public String savedPath;
    public Uri resultUri;

    static {
        // Loads the native library once, when the class is first initialised; if the library is
        // missing, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_drip);
        this.headerText = findViewById(R.id.tv_header);
        this.headerText.setVisibility(View.VISIBLE);
        this.headerText.setText(getString(R.string.text_drip_effect));
        this.backButton = findViewById(R.id.img_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.doneButton = findViewById(R.id.img_done);
        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(this);
        this.dripLayout = findViewById(R.id.rl_drip);
        this.imageView = findViewById(R.id.image);
        this.backgroundView = findViewById(R.id.image_bg);
        this.colorBar = findViewById(R.id.csk_Color);
        this.effectList = findViewById(R.id.rv_drip);
        this.effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.effectList.setItemAnimator(new DefaultItemAnimator());
        this.brightnessBar = findViewById(R.id.seek_bright);
        // Progress runs from 0 to 200 and starts at 0; onProgressChanged passes the raw value
        // straight to the brightness filter.
        this.brightnessBar.setMax(200);
        this.brightnessBar.setProgress(0);
        this.brightnessBar.setOnSeekBarChangeListener(this);
        Intent intent = new Intent();
        intent.setClass(this, CutOutActivity.class);
        // The cut-out screen opens at once on top of this one; 368 must match the check in
        // onActivityResult, or the result is ignored.
        startActivityForResult(intent, 368);
        Log.d("size", "" + IconIds.iconIds);
        // The adapter gets this activity along with the icon ids that fill the horizontal frame
        // list.
        this.effectAdapter = new FrameAdapter(this, IconIds.iconIds);
        this.effectList.setAdapter(this.effectAdapter);
        this.effectAdapter.notifyDataSetChanged();
        this.effectList.scheduleLayoutAnimation();
        // Color changes from the bar are handed to DripColorListener, which gets this activity.
        this.colorBar.setOnColorChangeListener(new DripColorListener(this));
    }

    @Override
    public void onClick(View view) {
        String str;
        Bitmap saveNewBitmap;
        String createdFileName;
        Calendar calendar;
        File file;
        File mkdir;
        FileOutputStream fileOutputStream;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                return;
            case R.id.img_done:
                // Captures dripLayout at its current on-screen size, including the background
                // frame and the image stacked inside it.
                saveNewBitmap = saveNewBitmap(this.dripLayout);
                screenshot = saveNewBitmap;

                str = "";
                calendar = Calendar.getInstance();
                StringBuilder stringBuilder = new StringBuilder();
                // The name joins month (zero-based), day, year, hour, minute and second with no
                // separators; the fields after the month are padded, so two times never share a
                // name.
                stringBuilder.append(String.valueOf(calendar.get(Calendar.MONTH)));
                stringBuilder.append(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                stringBuilder.append(String.valueOf(calendar.get(Calendar.YEAR)));
                stringBuilder.append(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                stringBuilder.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
                stringBuilder.append(String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND)));
                createdFileName = stringBuilder.toString();
                // The folder sits in the external storage root and is named by the app_name
                // string. The return value of mkdirs is ignored, and a failure shows up later when
                // the file is opened.
                mkdir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
                mkdir.mkdirs();
                // Adding a trailing slash names the same directory again, so this mkdir does
                // nothing once mkdirs has succeeded.
                file = new File(mkdir + "/");
                file.mkdir();
                file = new File(file, createdFileName + ".png");

                try {
                    fileOutputStream = new FileOutputStream(file);
                    // The inner finally closes the stream even when compress or flush throws; the
                    // exception then reaches the outer catch.
                    try {
                        saveNewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    // The scan client gets the saved path, and connect starts the scan
                    // asynchronously, so the save does not wait for it.
                    this.mediaScanner = new MediaScannerConnection(this, new MediaScanClient(this, file.toString()));
                    this.mediaScanner.connect();
                    // Set only after the write has succeeded; the catch returns first, so
                    // ShareActivity is never opened without a file.
                    str = file.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The editor stays open with its work, so the user can try again.
                    Toast.makeText(this, getString(R.string.text_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                this.savedPath = str;
                Intent intent = new Intent(this, ShareActivity.class);
                // ShareActivity reads the path under the key "Imagepath" and the flag under
                // "IsCome".
                intent.putExtra("Imagepath", this.savedPath);
                intent.putExtra("IsCome", this.isCome);
                startActivity(intent);
                // The ad is shown, if one is loaded, before this editor finishes; the share screen
                // has already been started.
                DripPhotoApp.showAd();
                finish();
                return;
            default:
                return;
        }
    }

    private Bitmap saveNewBitmap(View view) {
        // The view must already be laid out, because createBitmap throws IllegalArgumentException
        // when the width or height is 0.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        // Painting the background first, or white when there is none, keeps transparent pixels
        // from being saved as transparent in the PNG.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return createBitmap;
    }

    @Override
    public void onBackPressed() {
        DripPhotoApp.showAd();
        finish();
    }

    /**
     * frameId must be a drawable resource id; it replaces whatever frame the background view
     * showed before.
     */
    public void setBackgroundImage(int frameId) {
        this.backgroundView.setImageResource(frameId);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A new list is built on every change and holds a single brightness filter.
        List<c.i.a.a.a> filters = new ArrayList<>();
        this.brightness = progress;
        // Each change starts again from a fresh copy of sourceBitmap, so brightness never
        // accumulates across moves. Without a successful cut-out result there is nothing to filter.
        if (this.sourceBitmap == null) {
            return;
        }
        // The copy is mutable and ARGB_8888, so the filter never changes sourceBitmap itself.
        this.brightBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filters.add(new c.i.a.a.b.a(this.brightness));
        Bitmap processedImage = this.brightBitmap;
        if (processedImage != null) {
            Iterator<c.i.a.a.a> it = filters.iterator();
            while (it.hasNext()) {
                c.i.a.a.a filter = it.next();
                try {
                    // Each filter returns the processed bitmap. After an OutOfMemoryError the code
                    // runs a GC and tries once more; if that also fails, processedImage keeps the
                    // unfiltered copy and that copy is shown.
                    processedImage = filter.a(processedImage);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    try {
                        processedImage = filter.a(processedImage);
                    } catch (OutOfMemoryError e2) {

                    }
                }
            }
        }
        // Holds the last brightened image.
        this.filteredBitmap = processedImage;
        this.imageView.setImageBitmap(processedImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 368) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // Reads the same key that CutoutTask fills with the file Uri on success.
                    this.resultUri = (Uri) intent.getParcelableExtra("CUTOUT_EXTRA_RESULT");
                } else {
                    this.resultUri = null;
                }
                try {
                    // A null or unreadable Uri throws here; the empty catch leaves sourceBitmap as
                    // it was, and brightness changes then do nothing.
                    this.sourceBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), this.resultUri);
                    this.imageView.setImageBitmap(this.sourceBitmap);
                    this.imageView.setBackgroundColor(Color.WHITE);
                } catch (Exception e) {
                }
            } else if (resultCode != 3680) {
                // Any code other than RESULT_OK and 3680, such as RESULT_CANCELED from leaving the
                // cut-out screen, counts as a cancel.
                System.out.print("User cancelled the CutOut screen");
            } else if (intent != null) {
                // On code 3680, the same key carries the IOException that CutoutTask attached; it
                // comes back through Serializable.
                Exception error = (Exception) intent.getSerializableExtra("CUTOUT_EXTRA_RESULT");
            }
        }
    }
}
