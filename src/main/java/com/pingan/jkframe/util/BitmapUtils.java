/*
 * Resizes, rotates, decodes, saves and serialises Android bitmaps through static methods that keep
 * no state. compressToMaxKb measures size with toPngBytes and rescales in a loop until the PNG
 * encoding fits. decodeSampledFile reads a file twice, once for dimensions and once with a
 * power-of-two sample size. saveBitmap asks CacheManager whether external storage is mounted and
 * has room before writing.
 */
package com.pingan.jkframe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Each pass scales both sides by the square root of the remaining size ratio times 0.8,
     * cutting pixel count by that ratio times 0.64. Example: maxKb 100 and a 400 KB PNG give d
     * 0.25, sqrt 0.5, f 0.4, keeping 16% of the pixels. Sizes are whole KB from integer division.
     */
    public static Bitmap compressToMaxKb(Bitmap src, double maxKb) {
        int kb = toPngBytes(src, false).length / 1024;
        if (kb <= maxKb) {
            return src;
        }
        Bitmap dst = src;
        for (double d = maxKb / kb; kb > maxKb; d = maxKb / kb) {
            // 按大小比例的平方根缩小，再乘以0.8
            float f = (int)((Math.sqrt(d) * 0.8) * 1000) / (float) 1000;
            int w = dst.getWidth(), h = dst.getHeight();
            // A bitmap with no area cannot shrink further, so the last result is returned even if
            // still over the limit.
            if (w <= 0 || h <= 0) {
                break;
            }

            Matrix mt = new Matrix();
            mt.postScale(f, f);
            dst = Bitmap.createBitmap(dst, 0, 0, w, h, mt, true);
            kb = toPngBytes(dst, false).length / 1024;
        }
        return dst;
    }

    public static Bitmap rotate(Bitmap src, float rotate) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix mt = new Matrix();
        mt.postRotate(rotate);
        return Bitmap.createBitmap(src, 0, 0, w, h, mt, true);
    }

    /**
     * Caps the image at 400*1024 = 409600 pixels with the decoder's default config.
     */
    public static Bitmap decodeFile(String file) {
        return decodeSampledFile(file, 400 * 1024, null);
    }

    /**
     * @param file        图片文件路径
     * @param suggestSize 要求图片的最大像素数，函数内部对图片进行缩小
     * @param config      图片Config
     * @return 返回缩小过的图片
     */
    public static Bitmap decodeSampledFile(String file, int suggestSize, Bitmap.Config config) {
        if (null == file)
            return null;
        if (new File(file).exists() == false)
            return null;

        InputStream inputStream = null;
        InputStream inputStream2 = null;
        try {
            inputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight without allocating pixels, and consumes
            // the stream, so a fresh stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.log("loadFile error:" + e);
            }
            inputStream = null;
            // Non-positive dimensions mean the file was not readable as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            int originalSize = options.outWidth * options.outHeight;
            options.inSampleSize = 1;
            // Each doubling of inSampleSize halves both sides, dividing pixel count by 4. Example:
            // 2000x1500 = 3,000,000 pixels goes to 750,000 then 187,500, giving inSampleSize 4 and
            // about 500x375.
            while (originalSize > suggestSize) {
                originalSize /= 4;
                options.inSampleSize <<= 1;
            }
            if (null != config) {
                options.inPreferredConfig = config;
            }
            inputStream2 = new FileInputStream(file);
            return BitmapFactory.decodeStream(inputStream2, null, options);
        } catch (Exception e) {
            LogUtil.log("loadFile error:" + e);
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != inputStream2) {
                try {
                    inputStream2.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static boolean saveBitmap(Bitmap bm, String filePath) {
        if (bm == null || filePath == null) {
            return false;
        }
        if (CacheManager.checkExternalStorage() == false) {
            return false;
        }
        // checkExternalStorage has just refreshed the free-space value, which is in kilobytes, so
        // this demands 10240 KB.
        final long MIN_SIZE = 10 * 1024;
        if (CacheManager.getAvailableSize() < MIN_SIZE) {
            return false;
        }

        int index = filePath.lastIndexOf("/");
        if (index > 0) {
            String path = filePath.substring(0, index);
            File file = new File(path);
            file.mkdirs();
        }
        File file = new File(filePath);
        if (file.exists() == true) {
            // 覆盖前先将文件删除
            boolean deleted = file.delete();
            if (deleted == false) {
                return false;
            }
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // Alpha-channel bitmaps go to PNG to keep transparency; others to JPEG at quality 100.
            if (bm.hasAlpha() == true) {
                format = Bitmap.CompressFormat.PNG;
            }
            return bm.compress(format, 100, stream);
        } catch (Exception e) {
            LogUtil.log("save error:" + e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return false;

    }


    /**
     * With recycle true the bitmap is released after encoding and must not be used again;
     * compressToMaxKb passes false because it keeps using it.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) bitmap.recycle();
        byte[] tempBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempBytes;
    }


}
