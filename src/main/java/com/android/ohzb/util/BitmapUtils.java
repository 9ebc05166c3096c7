/*
 * Collects static bitmap helpers: drawable-to-bitmap conversion, scaling and center cropping,
 * rounded corners, a three-pass box blur, EXIF-based rotation, sampled decoding, saving, and
 * turning picked uris into file paths. Most helpers return null for null or non-positive input
 * rather than throwing; compressImageFile throws FileNotFoundException instead. Files it creates,
 * both JPEG copies and uri copies, go into the public picture temp directory from AppDirs under
 * timestamped names. Both blur passes share the clamp rule at the edges.
 */
package com.android.ohzb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具类：解码、缩放、旋转、模糊、圆角、保存与压缩
 */
public class BitmapUtils {

    /**
     * compressImageFile decodes with sampling bounded by this size on each side.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; null if it has no size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws the drawable at its intrinsic size into a bitmap of the config; null if it has no
     * size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size, such as a plain color, reports -1, so
        // drawableToBitmapSized returns null.
        return drawableToBitmapSized(drawable, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
    }

    /**
     * Like drawableToBitmap, with RGB_565 for an opaque drawable and ARGB_8888 otherwise.
     */
    public static Bitmap drawableToBitmapAuto(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // RGB_565 uses two bytes per pixel instead of four but has no alpha, so it is chosen only
        // when the drawable reports itself opaque.
        Bitmap.Config config = drawable.getOpacity() == PixelFormat.OPAQUE
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return drawableToBitmap(drawable, config);
    }

    /**
     * Converts a loaded image resource (a drawable) at its intrinsic size.
     */
    public static Bitmap resourceToBitmap(Drawable resource, Bitmap.Config config) {
        return drawableToBitmap(resource, config);
    }

    /**
     * Draws the drawable stretched to width x height; null if the drawable is null or the size is
     * not positive. The drawable's bounds are restored afterwards.
     */
    public static Bitmap drawableToBitmapSized(Drawable drawable, int width, int height,
            Bitmap.Config config) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored because the same drawable may be drawn elsewhere, for
        // example by a view, at its own bounds.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Scales to exactly width x height; null if the bitmap is null or the size is not positive.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // The filter flag smooths the result; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales to the width, keeping the aspect ratio.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0) {
            return null;
        }
        // Example: 400x300 scaled to width 200 gives height 150; a 1000x1 bitmap scaled to width
        // 100 rounds to 0 and is kept at 1.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales to cover width x height, keeping the aspect ratio, and crops the overflow evenly from
     * both sides (center crop).
     */
    public static Bitmap scaleBitmapToFill(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // The larger of the two ratios makes the image cover both sides. Example: 400x200 into
        // 100x100 gives scale 0.5, an image of 200x100, dx -50 and dy 0, so 50 pixels are cut from
        // the left and from the right.
        float scale = Math.max((float) width / bitmap.getWidth(),
                (float) height / bitmap.getHeight());
        float dx = (width - bitmap.getWidth() * scale) / 2f;
        float dy = (height - bitmap.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Copies the bitmap with its corners rounded to the radius in pixels; the corners become
     * transparent.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps bitmap pixels only
        // where the mask has alpha, so the corners outside it stay transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Returns a blurred copy (three box-blur passes, close to a Gaussian blur); null if the bitmap
     * is null or the radius is below 1.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null || radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Two whole-image int arrays are held at once, at four bytes per pixel each.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass reads pixels into buffer and the vertical pass writes back into
            // pixels, so after every pass, and at the end, the result is in pixels again.
            boxBlurHorizontal(pixels, buffer, width, height, radius);
            boxBlurVertical(buffer, pixels, width, height, radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Rotates clockwise by the degrees; the same bitmap is returned for 0 degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, return the same instance, so callers cannot
        // assume the result is a new bitmap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotation by 90 or 270 swaps width and height in the result; the filter flag smooths it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * Clockwise rotation, in degrees, that the image's EXIF orientation asks for; 0 when there is
     * none or the file cannot be read.
     */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes the file with a power-of-two sample size chosen so that the result is not smaller
     * than reqWidth x reqHeight; null if it is not an image.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        return decodeSampledFileWithConfig(path, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeSampledFileWithConfig(String path, int reqWidth, int reqHeight,
            Bitmap.Config config) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the header without allocating pixels; outWidth is
        // non-positive when the file is not an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The sample size is derived from the real size, so the second decode allocates only what
        // reqWidth and reqHeight need.
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        // inPreferredConfig is a preference; BitmapFactory may still pick another config.
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap into dir/fileName, creating dir if needed.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmap(Bitmap.CompressFormat format, Bitmap bitmap, String fileName,
            String dir, int quality) {
        if (bitmap == null || fileName == null || dir == null) {
            return false;
        }
        File folder = new File(dir);
        // If dir cannot be created, the FileOutputStream below throws FileNotFoundException, which
        // is an IOException, and false is returned.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = null;
        try {
            // An existing file with that name is overwritten.
            out = new FileOutputStream(new File(folder, fileName));
            boolean written = bitmap.compress(format, quality, out);
            out.flush();
            // written is compress's own result, so this is also false when the encoder could not
            // write.
            return written;
        } catch (IOException e) {
            LogUtils.logException("save bitmap " + fileName + " failed", e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Re-encodes the image as a JPEG of the quality (0-100) into a new file in the public picture
     * temp directory, sampled down to at most about 1280 pixels a side and turned upright by its
     * EXIF orientation. The source file is left in place.
     *
     * @return the new file's path
     * @throws FileNotFoundException if the file is missing, is not an image, or the copy cannot be
     *                               created
     */
    public static String compressImageFile(File file, int quality) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for a 4000x3000 image the loop tests 4000, then 2000, and stops at sample 4
        // with 1000 <= 1280, giving about 1000x750. A file that is not an image reports -1 sizes,
        // skips the loop, and then fails the decode below.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize
                > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new FileNotFoundException("not a decodable image: " + path);
        }
        // Rotation runs after sampling, on the smaller bitmap, and uses the source file's EXIF
        // tag.
        bitmap = rotateBitmap(bitmap, readExifRotation(path));
        // Each call writes a new file named by the current time; this method never deletes them.
        String target = AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP,
                "compress_" + System.currentTimeMillis() + ".jpg");
        // If the target cannot be opened, the FileNotFoundException thrown here propagates
        // directly.
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            new File(target).delete();
            throw new FileNotFoundException("cannot write " + target + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
        return target;
    }

    /**
     * File path of the picked image. A file uri gives its path; a content uri gives the media
     * store's file path when it has one, else its content is copied into the public picture temp
     * directory and that copy's path is returned. Null when the uri cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // A recorded path is used only if a regular file exists there; otherwise, or when there is
        // no recorded path, the content is copied.
        if (path != null && new File(path).isFile()) {
            return path;
        }
        return copyToTempFile(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers that do not expose the data column throw here.
            LogUtils.logWarn("no file path for " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToTempFile(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        // The copy has no file extension, only the prefix and the current time in milliseconds.
        String target = AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP,
                "picked_" + System.currentTimeMillis());
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                // No file has been opened yet, so nothing needs to be deleted.
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // The finally block still closes both streams after this return.
            return target;
        } catch (IOException | SecurityException e) {
            LogUtils.logException("copy " + uri + " failed", e);
            // A partly written copy is removed, so a failed copy leaves no file behind.
            new File(target).delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // A non-positive request gives 1, which means a full-size decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        // Doubles while the halved image still meets both requested sides. Example: 4000x3000 with
        // a request of 1000x700 tries 2 (2000x1500) and 4 (1000x750), stops at 8 because 500 <
        // 1000, and returns 4.
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * One horizontal box-blur pass over ARGB pixels; edge pixels are repeated beyond the border.
     */
    private static void boxBlurHorizontal(int[] src, int[] dst, int width, int height, int radius) {
        // window is the number of pixels averaged; radius 2 gives 5.
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sums for x = 0, where indices left of the row repeat its first
            // pixel. Example with radius 1: src[0], src[0], src[1].
            for (int i = -radius; i <= radius; i++) {
                int p = src[row + clamp(i, width)];
                // >>> keeps alpha unsigned; >> would give a negative value for any alpha above
                // 127.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division truncates, so each channel stays within 0..255.
                dst[row + x] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8)
                        | (b / window);
                // The sums then slide one pixel to the right: the pixel leaving the window is
                // subtracted and the one entering is added, so the cost per pixel is the same for
                // any radius.
                int out = src[row + clamp(x - radius, width)];
                int in = src[row + clamp(x + radius + 1, width)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /**
     * One vertical box-blur pass over ARGB pixels; edge pixels are repeated beyond the border.
     */
    private static void boxBlurVertical(int[] src, int[] dst, int width, int height, int radius) {
        int window = radius * 2 + 1;
        for (int x = 0; x < width; x++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Same scheme as the horizontal pass, sliding down a column with a stride of
                // width.
                int p = src[clamp(i, height) * width + x];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int y = 0; y < height; y++) {
                dst[y * width + x] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int out = src[clamp(y - radius, height) * width + x];
                int in = src[clamp(y + radius + 1, height) * width + x];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int size) {
        // Indices past either end map to the nearest edge; size must be at least 1.
        return index < 0 ? 0 : (index >= size ? size - 1 : index);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored; by this point writers have already flushed or
                // already failed.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
