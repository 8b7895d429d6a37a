/*
 * Drives three image flows for one Activity: picking from the gallery, capturing with the camera,
 * and cropping to a square PNG. Each start method launches an external activity under its own
 * request code. The host must forward its onActivityResult here, and this class maps the code back
 * to a fixed cache-directory file and reports that file's path to the listener. Since file names
 * are fixed, each new capture, pick or crop overwrites the previous one; a typical chain is pick
 * or capture, then pass the reported path into cropPicture.
 */
package com.elrerel.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选相册、拍照、裁剪。图片都放在应用的 cache 目录（file_paths.xml 的 cache-path），
 * 用 FileProvider 的 content:// 地址交给相机和裁剪界面。
 */
public class CropImageUtils {

    /**
     * Must match the FileProvider authority declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.elrerel.app.fileprovider";
    // FragmentActivity 的 requestCode 不能超过 0xFFFF
    private static final int REQUEST_TAKE_PHOTO = 0x101;
    private static final int REQUEST_OPEN_ALBUM = 0x102;
    private static final int REQUEST_CROP_PICTURE = 0x103;

    private Activity activity;

    public interface OnResultListener {
        void takePhotoFinish(String path);

        void selectPictureFinish(String path);

        void cropPictureFinish(String path);
    }

    public CropImageUtils(Activity activity) {
        this.activity = activity;
    }

    // 固定的文件名，界面被重建后也找得到
    private File file(String name) {
        return new File(activity.getCacheDir(), name);
    }

    private Uri uri(File file) {
        // Only files under the directories the provider is configured for can be shared, so every
        // file passed here, including the source path given to cropPicture, must lie in the cache
        // directory or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity, AUTHORITY, file);
    }

    public void openAlbum() {
        // The chosen image comes back as a content URI in the result Intent's data, which
        // onActivityResult reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    public void takePhoto() {
        // The camera writes the full image into this file instead of returning a thumbnail in the
        // result Intent, which is why onActivityResult ignores data for this request.
        Uri out = uri(file("photo.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // Grant flags cover only the Intent's data and ClipData URIs, not EXTRA_OUTPUT, so the
        // output URI is repeated in ClipData to give the camera app write access.
        intent.setClipData(ClipData.newRawUri("", out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 裁剪成 1:1 的 png，结果写到 crop.png。
     */
    public void cropPicture(String path) {
        Uri out = uri(file("crop.png"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source is shared through the same provider; putting it in the Intent's data lets the
        // read grant below apply to it.
        intent.setDataAndType(uri(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With aspectX and aspectY both 1, the crop box stays square and the result is scaled to
        // 300 by 300 pixels.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks for the image in the output file rather than as a Bitmap inside the result Intent,
        // matching onActivityResult, which reads crop.png and ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // 输出地址也要授权给裁剪界面
        intent.setClipData(ClipData.newRawUri("", out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    /**
     * 只处理自己的 requestCode 且成功（RESULT_OK）的结果。相册的图片先复制到 album.jpg。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, OnResultListener listener) {
        // Codes that match no case fall through the switch with no effect, so the host can forward
        // every result here; cancelling any flow produces no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                listener.takePhotoFinish(file("photo.jpg").getPath());
                break;
            case REQUEST_OPEN_ALBUM:
                // A pick result without a URI ends the flow without a callback.
                if (data == null || data.getData() == null) {
                    return;
                }
                File album = file("album.jpg");
                // Copying another app's content URI into album.jpg gives a cache file that uri()
                // can share, so the path sent to selectPictureFinish can go straight into
                // cropPicture; try-with-resources closes both streams on every path.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(album)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // With a non-empty buffer, read blocks until it returns at least one byte or
                    // -1 at end of stream, so the > 0 test stops only at the end.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    // On a copy error no callback is made, so the listener only ever receives a
                    // path after a complete copy.
                    return;
                }
                listener.selectPictureFinish(album.getPath());
                break;
            case REQUEST_CROP_PICTURE:
                // The path is fixed, so successive crops overwrite each other; callers should use
                // or upload the file before starting another crop.
                listener.cropPictureFinish(file("crop.png").getPath());
                break;
        }
    }
}
