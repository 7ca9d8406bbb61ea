/*
 * Lets the script layer pick a gallery image and receive a copy saved under a directory it
 * supplies. getPicStorageVisit records that directory and the picture kind, and reports whether
 * read permission is granted, requesting it if not. openPhotoAlbum launches the picker with
 * cameraRequestCode, and its result must reach onActivityResult. That method resolves the file
 * path, then on the GL thread decodes the image, corrects its rotation, writes a PNG or JPEG copy
 * and calls script with the saved path. writePath and actionType are static state shared across
 * these calls.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class CameraBridge {
    /**
     * Request code passed to startActivityForResult by openPhotoAlbum. onActivityResult ignores
     * any other code.
     */
    public static int cameraRequestCode = 12345;

    /**
     * Joined directly with the file name, as in "/dir/" + "cameraPicture.jpg", so the caller must
     * include the trailing separator. It is assigned only while it still holds its initial empty
     * literal.
     */
    public static String writePath = "";

    /**
     * "backGround" selects the cameraPicture.* name, and any other value selects
     * cameraPictureCard.*. It is set from an index by getPicStorageVisit and overwritten with the
     * raw type by openPhotoAlbum.
     */
    public static String actionType = "";

    /**
     * Returns at once on null data or a foreign request code. resultCode is not examined.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (data != null && requestCode == cameraRequestCode){
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Reads the file system path through the MediaStore DATA column; with no row or no
            // path, as under scoped storage, the pick is dropped like a cancel.
            Cursor cursor = AppActivity.app.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            final String imagePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (imagePath == null) {
                return;
            }
            // Built on the calling thread but only appended inside the GL runnable, and holds at
            // most one script call per pick.
            final StringBuilder evalString = new StringBuilder();

            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String fileName = "";
                    Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;
                    // The format is picked by substring, not suffix, and case-sensitively.
                    // "IMG.JPG" and "x.jpeg" fall through to noSupportMp4Action, and any path
                    // containing ".png" anywhere is saved as PNG.
                    if (imagePath.indexOf(".png") != -1){
                        fileName = actionType.equals("backGround") ? "cameraPicture.png" : "cameraPictureCard.png";
                        type = Bitmap.CompressFormat.PNG;
                    } else if (imagePath.indexOf(".jpg") != -1){
                        fileName = actionType.equals("backGround") ? "cameraPicture.jpg" : "cameraPictureCard.jpg";
                        type = Bitmap.CompressFormat.JPEG;
                    } else {
                        //不支持MP4格式
                        evalString.append("cc.talefun.SDKManager.noSupportMp4Action()");
                        Cocos2dxJavascriptJavaBridge.evalString(evalString.toString());
                        return;
                    }
                    //选择图片成功
                    int degree = readPictureDegree(imagePath);
                    Log.i("1111111111", "run: "+imagePath);
                    // The EXIF rotation is applied before saving, so the written file is already
                    // upright. A file that cannot be decoded is dropped without a callback.
                    Bitmap picture = BitmapFactory.decodeFile(imagePath);
                    if (picture == null) {
                        return;
                    }
                    Bitmap rotated = rotateBitmap(degree, picture);

                    final String destPath = writePath + fileName;

                    // An earlier copy at the same path is deleted first, so each pick of the same
                    // kind replaces the last one.
                    File file = new File(destPath);
                    if (file.exists())
                    {
                        file.delete();
                    }
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Quality 90 matters for JPEG only. PNG is lossless and ignores the
                            // value.
                            rotated.compress(type, 90, fileOutputStream);//格式和质量
                            fileOutputStream.flush();
                        } finally {
                            // close runs even if compress or flush throws. The callback below is
                            // reached only after the write completes.
                            fileOutputStream.close();
                        }

                        evalString.append("cc.talefun.SDKManager.onSelectPictureCallback(");
                        // quote makes the path a quoted, escaped string literal, so quotes or
                        // backslashes in it cannot break the script call.
                        evalString.append(JSONObject.quote(destPath));
                        evalString.append(")");

                        Cocos2dxJavascriptJavaBridge.evalString(evalString.toString());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270. Flipped or transposed orientations, a
     * missing tag and an unreadable file all give 0.
     */
    public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * createBitmap resizes the output to the rotated bounds, so turning a 400x300 image by 90
     * yields 300x400. The true flag filters the resampling.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap){
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Log.i("11", "rotateBitmap: ");
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns true only when read permission is already granted. Otherwise it starts the request
     * and returns false, so the caller must try again after the user answers. Index 0 selects the
     * background kind and every other index the card kind.
     */
    public static boolean getPicStorageVisit(String path, int index){
        if (CameraBridge.writePath == ""){
            CameraBridge.writePath = path;
        }
        if (index == 0){
            //是选择背景图
            actionType = "backGround";
        } else {
            //是选择card
            actionType = "cardBack";
        }
        if (ContextCompat.checkSelfPermission(AppActivity.app, Manifest.permission.READ_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED) {
            // 有读取内存的权限
            return true;
        } else {
            // 没有读取内存的权限
            requestPermissions();
            return false;
        }
    }

    public static void requestPermissions(){
        String[] needPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 123 is separate from cameraRequestCode 12345.
        int requestCode = 123;
        ActivityCompat.requestPermissions(AppActivity.app,needPermissions, requestCode);
    }

    /**
     * Only a type of exactly "backGround" selects the background file name in onActivityResult.
     */
    public static void openPhotoAlbum(String type){
        CameraBridge.actionType = type;
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        AppActivity.app.startActivityForResult(i, CameraBridge.cameraRequestCode);
    }
}
