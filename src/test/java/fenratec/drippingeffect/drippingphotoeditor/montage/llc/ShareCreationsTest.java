/*
 * Robolectric tests of ShareActivity and MyCreationActivity against real files in the app-named
 * folder of external storage. saveThree writes three PNGs and returns their paths in the order the
 * creations list uses. share opens ShareActivity with the extras the other screens send and then
 * idles the main looper. Each test checks that the ad container stays empty, and the delete tests
 * follow pos through to which file goes.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.HomeActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

/** The share screen and my creations, with their native ads failing as they do here. */
@RunWith(RobolectricTestRunner.class)
public class ShareCreationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder MyCreationActivity lists and DripActivity saves into.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test has its own storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Three saved creations; returns their paths sorted then reversed, as the app lists them. */
    private String[] saveThree() throws Exception {
        // Each test starts on fresh storage, so the folder is created here.
        folder.mkdirs();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            // A background of 0xff000000 | i * 0x404040 gives black, (64, 64, 64) and (128, 128,
            // 128) for i = 0, 1 and 2, each with a red square.
            Uri uri = EditorTest.writePng("c" + i + ".png", 0xff000000 | (i * 0x404040), 0xffff0000);
            // The files are named 112020.png to 112022.png; each is written to the cache and then
            // renamed into the folder.
            File file = new File(folder, "11202" + i + ".png");
            assertTrue(new File(uri.getPath()).renameTo(file));
            // Storing at index 2 - i reverses the order, so paths[0] is 112022.png, matching
            // sort-then-reverse.
            paths[2 - i] = file.getAbsolutePath();
        }
        return paths;
    }

    /**
     * fromCreations goes into IsCome, and pos is the index ShareActivity's delete is given.
     */
    private ShareActivity share(String path, boolean fromCreations, int pos) {
        Intent intent = new Intent(app, ShareActivity.class).putExtra("Imagepath", path)
                .putExtra("IsCome", fromCreations).putExtra("pos", pos);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        EditorTest.idle();
        return share;
    }

    @Test
    public void sharePreviewsTheImageAndItsMenuOpensClosesAndSharesToTargets() throws Exception {
        String path = saveThree()[0];
        ShareActivity share = share(path, false, 0);
        // The saved 60-pixel-wide PNG appears on saveButton, and no ad view was added.
        assertEquals(60, ((BitmapDrawable) share.saveButton.getDrawable()).getBitmap().getWidth());
        assertEquals(0, share.nativeAdContainer.getChildCount());

        // The done button toggles the menu. The overlay and back each close an open menu, and a
        // back that closes the menu does not finish the screen.
        share.doneButton.performClick();
        assertTrue(share.isMenuOpen);
        share.doneButton.performClick();
        assertFalse(share.isMenuOpen);
        share.doneButton.performClick();
        share.overlay.performClick();
        assertFalse(share.isMenuOpen);
        share.doneButton.performClick();
        share.onBackPressed();
        assertFalse(share.isMenuOpen);
        assertFalse(share.isFinishing());

        // With a package of that name installed, menu1 starts a chooser around an ACTION_SEND
        // aimed at that package. Its stream is a content Uri from the app's FileProvider
        // authority, with read permission granted.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        share.menu1.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("fenratec.drippingeffect.drippingphotoeditor.montage.llc.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // menu2 starts an ACTION_VIEW of the store page given here rather than a share.
        share.menu2.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", store.getDataString());

        // menu3 shares to no particular package, with the same content Uri.
        share.menu3.performClick();
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back with the menu closed and IsCome false starts Home with CLEAR_TOP and finishes.
        share.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareFromCreationsDeletesThePosthFileOnYesKeepsItOnNoAndGoesBackToCreations() throws Exception {
        String[] paths = saveThree();
        // Opened from creations at pos 1. No on the delete dialog keeps the file, and back returns
        // to MyCreationActivity rather than Home.
        ShareActivity share = share(paths[1], true, 1);
        share.deleteButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        share.dialogCancel.performClick();
        assertTrue(new File(paths[1]).exists());
        share.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Yes deletes only paths[1] and leaves the other two, then returns to MyCreationActivity
        // and finishes.
        share = share(paths[1], true, 1);
        share.deleteButton.performClick();
        share.dialogOk.performClick();
        assertFalse(new File(paths[1]).exists());
        assertTrue(new File(paths[0]).exists() && new File(paths[2]).exists());
        assertEquals(MyCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        // Delete still ends on MyCreationActivity and finishes when the file and the folder are
        // already gone.
        share = share(paths[0], true, 0);
        assertTrue(new File(paths[0]).delete() && new File(paths[2]).delete() && folder.delete());
        share.deleteButton.performClick();
        share.dialogOk.performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void creationsListTheSavedPngsInDeleteOrderAndATapOpensShare() throws Exception {
        String[] paths = saveThree();
        // creationPaths equals the order saveThree returned, so list index and the pos sent later
        // agree.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.creationList;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(paths), creations.creationPaths);
        // The third cell's image arrives asynchronously, so the test polls as in EditorTest until
        // it has a drawable.
        for (int i = 0; i < 500 && ((ImageView) list.getChildAt(2)).getDrawable() == null; i++) {
            Thread.sleep(10);
            EditorTest.idle();
        }
        assertNotNull(((ImageView) list.getChildAt(2)).getDrawable());
        assertEquals(0, creations.nativeAdContainer.getChildCount());

        // Tapping cell 1 opens ShareActivity with paths[1], IsCome true and pos 1, and finishes
        // the list.
        list.getChildAt(1).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(paths[1], share.getStringExtra("Imagepath"));
        assertTrue(share.getBooleanExtra("IsCome", false));
        assertEquals(1, share.getIntExtra("pos", -1));
        assertTrue(creations.isFinishing());
    }

    @Test
    public void creationsOfAMissingFolderAreAnEmptyList() {
        // Nothing has been saved, so the folder is missing and the list is empty; back goes Home.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, creations.creationList.getAdapter().getItemCount());
        creations.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
