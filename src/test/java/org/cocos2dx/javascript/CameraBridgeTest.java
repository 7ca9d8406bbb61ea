/*
 * Checks the photo bridge end to end: the storage permission check, opening the album, the
 * picker's answer delivered through AppActivity's onActivityResult, and the saved upright copy
 * handed to the game's scripts. PickedImages answers the picker's content URI with a chosen file
 * path, pick drives one album round, and picture writes a small JPEG with a given EXIF orientation
 * into a temporary folder.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AdsBridgeTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The photo jobs, called as the game's scripts call them once AppActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class CameraBridgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppActivity activity;
    private String writePath;

    /** Plays MediaStore's part: answers the DATA column with the picked file's path. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static, since Robolectric creates the provider itself; pick sets it before delivering
         * each result.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void startApp() throws IOException {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Robolectric.buildContentProvider(PickedImages.class).create("picked");
        // writePath is static and keeps the first path it is given, as the next test shows, so it
        // is emptied here for this test's folder to take hold.
        CameraBridge.writePath = "";
        writePath = folder.newFolder("game").getPath() + "/";
        // Granted first so the storage visit below succeeds and stores the path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Type 0 selects "backGround" and type 1 "cardBack", as the next test shows.
        CameraBridge.getPicStorageVisit(writePath, 0);
        ShadowLog.clear();
    }

    @Test
    public void storageVisitAsksForPermissionAndKeepsTheFirstPath() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Denied: the call returns false and asks for the permission, yet still records the action
        // type.
        assertFalse(CameraBridge.getPicStorageVisit("/other/", 1));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("cardBack", CameraBridge.actionType);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(CameraBridge.getPicStorageVisit("/other/", 0));
        assertEquals("backGround", CameraBridge.actionType);
        // The second path "/other/" is ignored; the one from startApp stays.
        assertEquals(writePath, CameraBridge.writePath);
    }

    @Test
    public void pickedPictureIsSavedUprightAndHandedToJs() throws IOException {
        String picked = picture("photo.jpg", ExifInterface.ORIENTATION_ROTATE_90);

        pick("backGround", picked);

        String saved = writePath + "cameraPicture.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(saved);
        // The 40x20 source was marked as turned 90 degrees, so the saved copy is 20 wide and 40
        // high.
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(List.of("cc.talefun.SDKManager.onSelectPictureCallback(" + JSONObject.quote(saved) + ")"), logs(Cocos2dxJavascriptJavaBridge.TAG));

        pick("cardBack", picture("card.png", ExifInterface.ORIENTATION_NORMAL));
        // A cardBack pick is saved under its own name; here the PNG source gives a .png copy.
        assertTrue(new File(writePath + "cameraPictureCard.png").exists());
    }

    @Test
    public void otherFilesAreRefusedAndPicksWithoutAPathDoNothing() throws IOException {
        // An mp4 gets the noSupportMp4Action call; a cancel and an item with no path end quietly,
        // and none of the three writes a file.
        pick("backGround", picture("clip.mp4", ExifInterface.ORIENTATION_NORMAL));
        pick("backGround", null);
        // Under scoped storage the picker answers with an item whose DATA column is empty.
        pick("backGround", null, true);

        assertEquals(List.of("cc.talefun.SDKManager.noSupportMp4Action()"), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(0, new File(writePath).list().length);
    }

    @Test
    public void pictureDegreeFollowsTheExifOrientation() throws IOException {
        assertEquals(90, CameraBridge.readPictureDegree(picture("a.jpg", ExifInterface.ORIENTATION_ROTATE_90)));
        assertEquals(180, CameraBridge.readPictureDegree(picture("b.jpg", ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(270, CameraBridge.readPictureDegree(picture("c.jpg", ExifInterface.ORIENTATION_ROTATE_270)));
        // Orientations other than the three turns, and a file that can't be read, count as 0
        // degrees.
        assertEquals(0, CameraBridge.readPictureDegree(picture("d.jpg", ExifInterface.ORIENTATION_FLIP_HORIZONTAL)));
        assertEquals(0, CameraBridge.readPictureDegree(folder.getRoot() + "/missing.jpg"));
    }

    /** Opens the album as the game does, and answers with the given file as the picker would; null cancels. */
    private void pick(String type, String path) {
        // A null path means the user cancelled, so no item is chosen.
        pick(type, path, path != null);
    }

    /** As pick, but an item may be chosen whose path is null. */
    private void pick(String type, String path, boolean chosen) {
        CameraBridge.openPhotoAlbum(type);
        // openPhotoAlbum must have started an ACTION_PICK with the bridge's request code; the
        // result goes back to that same intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(CameraBridge.cameraRequestCode, started.requestCode);
        PickedImages.path = path;
        Intent data = chosen ? new Intent().setData(Uri.parse("content://picked/1")) : null;
        // receiveResult calls AppActivity.onActivityResult, which forwards it to CameraBridge.
        shadowOf(activity).receiveResult(started.intent, chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // Called only to idle the main looper so any work posted there finishes; the caller reads
        // the logs afterwards.
        logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** A 40x20 JPEG picture with the given EXIF orientation. */
    private String picture(String name, int orientation) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The orientation is written after compression, through ExifInterface, which rewrites the
        // file's EXIF data.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }
}
