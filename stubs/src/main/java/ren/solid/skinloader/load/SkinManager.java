/**
 * Stand-in for the ThemeSkinning skin loader's SkinManager (ren.solid.skinloader, not served by
 * any registry): loads a skin package, keeps it as the active skin, remembers it through
 * SkinConfig and tells every open skin screen to recolour.
 * <p>
 * A skin package is a UTF-8 text file, one entry per line, keyed by the app's resource name:
 * <pre>
 * # comment
 * colorPrimary=#FF1E88E5              a colour resource's value (#RRGGBB or #AARRGGBB)
 * ic_check=@colorPrimary              a drawable recoloured from the app's colorPrimary to the
 *                                     skin's colorPrimary (white and transparency kept)
 * some_icon=#FF1E88E5                 a drawable tinted with that colour (its alpha kept)
 * </pre>
 * Resources a skin does not name keep the app's own value.
 */
package ren.solid.skinloader.load;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ren.solid.skinloader.config.SkinConfig;
import ren.solid.skinloader.listener.ILoaderListener;
import ren.solid.skinloader.listener.ISkinUpdate;

public class SkinManager {
    private static final String TAG = "SkinManager";
    private static SkinManager sInstance;

    private Context mContext;
    private Map<String, Integer> mColors = new HashMap<>();
    private Map<String, String> mDrawables = new HashMap<>();
    private final List<ISkinUpdate> mObservers = new ArrayList<>();

    private SkinManager() {
    }

    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    /**
     * Brings back the skin chosen in an earlier run. A package that is gone or broken falls back
     * to the default skin.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        String path = SkinConfig.getCustomSkinPath(mContext);
        if (TextUtils.isEmpty(path)) {
            clearSkin();
        } else if (!applyPackage(path)) {
            clearSkin();
            SkinConfig.saveSkinPath(mContext, null);
        }
    }

    /**
     * Reads the package at skinPath and makes it the active skin. Runs on the calling thread; the
     * listener hears onStart, then onSuccess or onFailed.
     */
    public void load(String skinPath, ILoaderListener listener) {
        // The library reads an APK skin package in a background task and calls onSuccess or
        // onFailed later. This stub has already called one of them by the time load returns.
        if (listener != null) {
            listener.onStart();
        }
        if (mContext != null && applyPackage(skinPath)) {
            SkinConfig.saveSkinPath(mContext, skinPath);
            notifySkinUpdate();
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Goes back to the app's own colours and forgets the chosen package.
     */
    public void restoreDefaultTheme() {
        clearSkin();
        if (mContext != null) {
            SkinConfig.saveSkinPath(mContext, null);
        }
        notifySkinUpdate();
    }

    public void attach(ISkinUpdate observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        mObservers.remove(observer);
    }

    private void notifySkinUpdate() {
        for (ISkinUpdate observer : new ArrayList<>(mObservers)) {
            observer.onThemeUpdate();
        }
    }

    public boolean isColorResource(Context context, int resId) {
        return "color".equals(context.getResources().getResourceTypeName(resId));
    }

    /**
     * The skin's value for the colour resource's name, or the app's own value.
     */
    public int getColor(Context context, int resId) {
        Integer color = mColors.get(context.getResources().getResourceEntryName(resId));
        return color != null ? color : ContextCompat.getColor(context, resId);
    }

    /**
     * The app's drawable, recoloured or tinted when the skin names it.
     */
    public Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        String value = mDrawables.get(context.getResources().getResourceEntryName(resId));
        if (drawable == null || value == null) {
            return drawable;
        }
        drawable = drawable.mutate();
        if (value.startsWith("#")) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(value), PorterDuff.Mode.SRC_IN));
        } else {
            String colorName = value.substring(1);
            Resources res = context.getResources();
            int colorId = res.getIdentifier(colorName, "color", context.getPackageName());
            Integer to = mColors.get(colorName);
            if (colorId != 0 && to != null) {
                drawable.setColorFilter(recolour(ContextCompat.getColor(context, colorId), to));
            }
        }
        return drawable;
    }

    /**
     * A filter that maps colour "from" onto colour "to" while white stays white: each pixel moves
     * towards "to" by how far it lies from white along the white-to-"from" line. Alpha is kept.
     */
    private static ColorMatrixColorFilter recolour(int from, int to) {
        float[] u = {255f - Color.red(from), 255f - Color.green(from), 255f - Color.blue(from)};
        float[] shift = {Color.red(to) - Color.red(from), Color.green(to) - Color.green(from),
                Color.blue(to) - Color.blue(from)};
        float norm = u[0] * u[0] + u[1] * u[1] + u[2] * u[2];
        float[] m = new float[20];
        m[18] = 1f;
        for (int c = 0; c < 3; c++) {
            m[c * 5 + c] = 1f;
            if (norm == 0f) {
                continue;
            }
            float offset = 0f;
            for (int j = 0; j < 3; j++) {
                m[c * 5 + j] -= shift[c] * u[j] / norm;
                offset += 255f * u[j] / norm;
            }
            m[c * 5 + 4] = shift[c] * offset;
        }
        return new ColorMatrixColorFilter(new ColorMatrix(m));
    }

    private void clearSkin() {
        mColors = new HashMap<>();
        mDrawables = new HashMap<>();
    }

    /**
     * Parses the package; the active skin changes only if the whole file is valid and names at
     * least one resource.
     */
    private boolean applyPackage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Log.w(TAG, "skin package not found: " + path);
            return false;
        }
        Map<String, Integer> colors = new HashMap<>();
        Map<String, String> drawables = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int eq = line.indexOf('=');
                String name = eq > 0 ? line.substring(0, eq).trim() : "";
                String value = eq > 0 ? line.substring(eq + 1).trim() : "";
                if (name.isEmpty() || value.length() < 2) {
                    Log.w(TAG, "bad skin line: " + line);
                    return false;
                }
                if (value.startsWith("@")) {
                    drawables.put(name, value);
                } else {
                    // Throws IllegalArgumentException for a malformed colour.
                    colors.put(name, Color.parseColor(value));
                    drawables.put(name, value);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "cannot read skin package " + path, e);
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (colors.isEmpty() && drawables.isEmpty()) {
            return false;
        }
        mColors = colors;
        mDrawables = drawables;
        return true;
    }
}
