/*
 * Turns chat text into text with inline expression images. The asset folder is listed once,
 * lazily, into a token-to-path map that all methods share. getExpressions exposes that map as
 * entities, findExpressionTokens picks the known tokens out of a message, and buildGifText covers
 * each occurrence with an image span of the given size. Spans are built per occurrence: GIFs play
 * through the GIF library, and a decoded still bitmap is the fallback.
 */
package com.android.ohzb.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.ExpressionEntity;
import com.android.ohzb.ui.view.gifspantextview.GifImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 聊天表情：表情图片是 assets/expression 下的文件，文件名（不含扩展名）加中括号就是表情在文字中的写法，
 * 例如 expression/微笑.gif 写作 [微笑]。aapt 只收 ASCII 文件名，所以文件名按 UTF-8 URL 编码保存
 * （微笑.gif 存为 %E5%BE%AE%E7%AC%91.gif）
 */
public class ExpressionUtil {

    /**
     * Assets folder that holds one image file per expression.
     */
    private static final String EXPRESSION_ASSET_DIR = "expression";

    /**
     * Matches an opening bracket, one or more characters that are not brackets, then a closing
     * bracket. In "[[a]" only "[a]" matches, and "[a][b]" gives two matches.
     */
    private static final Pattern tokenPattern = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Expression name, such as "[微笑]", to its asset path; filled on first use.
     */
    private static Map<String, String> expressionPaths;

    /**
     * All expressions, ordered by file name. Each entity's name is the bracketed token and its
     * path is relative to the assets folder. Empty when the app has no expression assets.
     */
    public static List<ExpressionEntity> getExpressions() {
        List<ExpressionEntity> expressions = new ArrayList<ExpressionEntity>();
        // The map's iteration order follows the sorted asset file names, so the list order is the
        // same on every call.
        for (Map.Entry<String, String> entry : getExpressionPaths().entrySet()) {
            ExpressionEntity entity = new ExpressionEntity();
            entity.name = entry.getKey();
            entity.path = entry.getValue();
            expressions.add(entity);
        }
        return expressions;
    }

    /**
     * The known expression tokens in the text, in order of appearance (a repeated one is listed
     * each time).
     *
     * @return null when the text holds no known expression
     */
    public static List<String> findExpressionTokens(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        Map<String, String> paths = getExpressionPaths();
        List<String> tokens = new ArrayList<String>();
        Matcher matcher = tokenPattern.matcher(text);
        while (matcher.find()) {
            String token = matcher.group();
            // Bracketed text that names no asset, such as "[note]", is skipped.
            if (paths.containsKey(token)) {
                tokens.add(token);
            }
        }
        // Returns null rather than an empty list, so callers must check for it; buildGifText
        // accepts null and returns the text unchanged.
        return tokens.isEmpty() ? null : tokens;
    }

    /**
     * Copies the text, keeping its spans, and draws every occurrence of the tokens as the
     * expression's image, size x size pixels. A GIF plays where the GIF library can load; else its
     * first frame is shown. Text without tokens is returned as it is.
     */
    public static CharSequence buildGifText(CharSequence text, List<String> tokens, int size) {
        if (text == null || tokens == null || tokens.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        // Duplicates are removed because each pass already finds every occurrence of a token.
        // Without this, a repeated token would stack several spans over the same range.
        for (String token : new LinkedHashSet<String>(tokens)) {
            String path = getExpressionPaths().get(token);
            if (path == null) {
                continue;
            }
            // Each search restarts just past the previous match, so occurrences never overlap, and
            // every occurrence gets its own span and drawable.
            int index = plain.indexOf(token);
            while (index >= 0) {
                ImageSpan span = createSpan(path, size);
                if (span == null) {
                    // If the image cannot be loaded, the remaining occurrences of this token stay
                    // as plain text.
                    break;
                }
                spannable.setSpan(span, index, index + token.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = plain.indexOf(token, index + token.length());
            }
        }
        return spannable;
    }

    private static synchronized Map<String, String> getExpressionPaths() {
        if (expressionPaths == null) {
            Map<String, String> paths = new LinkedHashMap<String, String>();
            try {
                String[] files = YzApplication.appContext.getAssets().list(EXPRESSION_ASSET_DIR);
                if (files != null) {
                    // Sorting the encoded file names fixes the map order, which is the order
                    // getExpressions reports.
                    Arrays.sort(files);
                    for (String file : files) {
                        int dot = file.lastIndexOf('.');
                        // Only the last extension is cut off, and dot > 0 keeps a name that starts
                        // with a dot whole. URLDecoder also turns a plus sign into a space.
                        String name = URLDecoder.decode(dot > 0 ? file.substring(0, dot) : file, "UTF-8");
                        // If two files decode to the same name, the later file's path wins, but
                        // the key keeps its first position in the map.
                        paths.put("[" + name + "]", EXPRESSION_ASSET_DIR + "/" + file);
                    }
                }
            } catch (IOException e) {
                // A listing failure leaves the map empty, and that empty map is cached, so the
                // folder is not listed again in this process.
                LogUtils.logException("cannot list expression assets", e);
            }
            // Stored as unmodifiable, so callers of this getter cannot change the shared map.
            expressionPaths = Collections.unmodifiableMap(paths);
        }
        return expressionPaths;
    }

    private static ImageSpan createSpan(String assetPath, int size) {
        AssetManager assets = YzApplication.appContext.getAssets();
        // Lowercasing lets .GIF files play too; other formats go straight to the still-image path.
        if (assetPath.toLowerCase().endsWith(".gif")) {
            try {
                GifDrawable gif = new GifDrawable(assets, assetPath);
                // ImageSpan takes its size from the drawable bounds, so both branches set the
                // bounds to size x size.
                gif.setBounds(0, 0, size, size);
                return new GifImageSpan(gif);
            } catch (IOException | LinkageError e) {
                // The GIF library's native part is not available everywhere; fall back to a
                // still image.
                LogUtils.logWarn("gif expression not playable: " + assetPath + " " + e);
            }
        }
        Drawable drawable = loadStill(assets, assetPath);
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }

    private static Drawable loadStill(AssetManager assets, String assetPath) {
        InputStream in = null;
        try {
            in = assets.open(assetPath);
            // decodeStream returns null for data it cannot decode, and the caller treats that like
            // a missing image.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            return new BitmapDrawable(YzApplication.appContext.getResources(), bitmap);
        } catch (IOException e) {
            LogUtils.logException("cannot open expression " + assetPath, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
