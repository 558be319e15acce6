/*
 * Singleton helper that, after an image file is saved, shows a short toast and asks the media
 * scanner to index that file so gallery apps can list it.
 */
package com.sysalin.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

public class PictureManager {

    private static volatile PictureManager sManager;

    private Handler mHandler;


    private PictureManager() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static PictureManager getManager() {
        if (sManager == null) {
            synchronized (PictureManager.class) {
                if (sManager == null) {
                    sManager = new PictureManager();
                }
            }
        }
        return sManager;
    }

    public void scanFile(Activity activity, String filePath, String info) {
        // A null message falls back to a fixed default text.
        if (info == null) {
            info = "已保存到相册";
        }
        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file Uri is built from the raw path, and the scanner broadcast is sent through the
        // given activity.
        Uri data = Uri.fromFile(new File(filePath));
        scannerIntent.setData(data);
        activity.sendBroadcast(scannerIntent);
    }


}
