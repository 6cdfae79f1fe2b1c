/*
 * Media scanner client that scans one file path through the DripActivity's mediaScanner
 * connection, then disconnects when the scan reports completion; that connection must be the one
 * this client was registered with.
 */
package app.drip.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.DripActivity;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final DripActivity activity;
    public final String path;

    public MediaScanClient(DripActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        activity.mediaScanner.scanFile(path,
                null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
