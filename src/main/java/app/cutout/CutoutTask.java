/*
 * Writes a bitmap to a temporary PNG in the app's cache directory off the main thread and returns
 * the outcome to the calling activity as an activity result. onPreExecute shows the activity's
 * loading view. doInBackground compresses the first bitmap in its argument array and packs either
 * the file or the IOException into a Pair. onPostExecute turns that Pair into RESULT_OK with a
 * file Uri, or into code 3680 with the exception, and then finishes the activity. The activity is
 * held only weakly, and both later steps stop early once it is gone.
 */
package app.cutout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.AutoBgEraser.CutOutActivity;

public class CutoutTask extends AsyncTask {
    /**
     * Weak, so a running task does not keep a closed activity in memory; every step re-reads it
     * with get().
     */
    public final WeakReference<CutOutActivity> activityRef;


    @Override
    public void onPreExecute() {
        super.onPreExecute();

        this.activityRef.get().loadingView.setVisibility(View.VISIBLE);
    }



    public CutoutTask(CutOutActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public Object doInBackground(Object[] objects) {
        File result = null;
        IOException error = null;
        CutOutActivity activity = activityRef.get();
        if (activity == null) {
            // Both fields are null here. A cleared weak reference stays cleared, so onPostExecute
            // will also find no activity and return.
            return new Pair<>(result, error);
        }
        try {

            // createTempFile adds a unique middle part between the prefix and suffix, so repeated
            // runs never overwrite each other.
            final File compressed = File.createTempFile("cutout_tmp", ".png", activity.getApplicationContext().getCacheDir());
            // Try-with-resources closes the stream even when compress throws; a failure on close
            // also lands in the catch below. Quality 100 is ignored for lossless PNG.
            try (FileOutputStream fos = new FileOutputStream(compressed)) {
                ((Bitmap[]) objects)[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // Reached only after the stream has closed without error, so a half-written file is
            // never reported as the result.
            result = compressed;
        } catch (IOException e) {
            error = e;
        }

        return new Pair<>(result, error);
    }


    @Override
    public void onPostExecute(Object result) {
        Pair<File, IOException> response = (Pair<File, IOException>) result;

        super.onPostExecute(response);

        // The activity may be gone by now; there is then no one to hand the result to.
        CutOutActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // A null file means the write threw, and second then holds that IOException.
        if (response.first != null) {

            Uri fileUri = Uri.fromFile(response.first);
            // DripActivity reads this key back as a Uri when the result code is RESULT_OK.
            data.putExtra("CUTOUT_EXTRA_RESULT", fileUri);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // report the failure back to the caller with the error attached
            Exception exception = response.second;
            Intent errorData = new Intent();
            errorData.putExtra("CUTOUT_EXTRA_RESULT", exception);
            // 3680 is the code that DripActivity.onActivityResult checks to tell a failed save
            // from a cancel.
            activity.setResult(3680, errorData);
            activity.finish();
        }
    }
}
