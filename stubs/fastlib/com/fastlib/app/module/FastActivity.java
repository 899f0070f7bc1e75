// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.module;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.fastlib.app.EventObserver;
import com.fastlib.app.PhotoResultListener;

import java.io.*;

/**
 * Activity base: onCreate sets the @ContentView layout, fills @LocalData fields from the Intent extras, binds
 * @Bind fields/methods, registers @Event methods, then calls alreadyPrepared(). onDestroy destroys the ModuleLife.
 */
public abstract class FastActivity extends FragmentActivity implements ModuleInterface {
    private static final int REQ_PERMISSION = 0xFA01, REQ_CAMERA = 0xFA02, REQ_ALBUM = 0xFA03;
    private final ModuleLife mModuleLife = new ModuleLife();
    private Runnable mOnGranted, mOnDenied;
    private PhotoResultListener mPhotoListener;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = Injector.layoutOf(getClass());
        if (layout != 0) setContentView(layout);
        Injector.localData(this, getIntent().getExtras());
        Injector.bind(this, getWindow().getDecorView());
        EventObserver.getInstance().register(this);
        alreadyPrepared();
    }

    protected abstract void alreadyPrepared();

    public ModuleLife getModuleLife() {
        return mModuleLife;
    }

    @Override
    public void requestPermission(String[] permissions, Runnable onGranted, Runnable onDenied) {
        String[] missing = Injector.missingPermissions(this, permissions);
        if (missing.length == 0) {
            onGranted.run();
            return;
        }
        mOnGranted = onGranted;
        mOnDenied = onDenied;
        requestPermissions(missing, REQ_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION) Injector.permissionResult(grantResults, mOnGranted, mOnDenied);
    }

    /** Takes a photo (after the CAMERA permission is granted) and hands its file path to l. */
    public void openCamera(final PhotoResultListener l) {
        requestPermission(new String[]{Manifest.permission.CAMERA}, () -> {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            mCameraFile = new File(dir != null ? dir : getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            mPhotoListener = l;
            Injector.allowFileUris();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQ_CAMERA);
        }, null);
    }

    /** Picks an image; its content is copied to a cache file whose path is handed to l. */
    public void openAlbum(PhotoResultListener l) {
        mPhotoListener = l;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || mPhotoListener == null) return;
        if (requestCode == REQ_CAMERA) mPhotoListener.onPhotoResult(mCameraFile.getAbsolutePath());
        else if (requestCode == REQ_ALBUM && data != null && data.getData() != null) {
            File f = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } catch (IOException e) {
                return;
            }
            mPhotoListener.onPhotoResult(f.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        mModuleLife.destroy();
        EventObserver.getInstance().unregister(this);
        super.onDestroy();
    }
}
