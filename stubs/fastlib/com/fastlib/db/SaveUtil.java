// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.db;

import android.content.res.AssetManager;

import java.io.*;

public class SaveUtil {
    /** The whole content of an asset file. */
    public static byte[] loadAssetsFile(AssetManager assets, String name) throws IOException {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
