/*
 * Process-wide singleton that maps a text style to a Lato font file under the assets fonts folder.
 * It keeps each loaded Typeface in a static cache keyed by file name, so each file is read once.
 */
package english.grammartest.common.customview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypefaceManager {
    @NotNull
    final public static TypefaceManager instance = new TypefaceManager();
    final private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    private TypefaceManager() {

    }

    private Typeface loadTypeface(Context ctx, String fontFile) {
        Typeface typeface = typefaceCache.get(fontFile);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" +fontFile);

            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next request tries the
                // asset again.
                return null;
            }

            typefaceCache.put(fontFile, typeface);
        }

        return typeface;
    }

    private String fontFileName(int style) {
        switch (style) {
            case Typeface.BOLD:
                return "Lato-Bold.ttf";
            case Typeface.ITALIC:
                return "Lato-Italic.ttf";
            // Any other style, including NORMAL and BOLD_ITALIC, falls back to the regular file.
            default:
                return "Lato.ttf";
        }
    }
    @Nullable
    public Typeface getTypeface(@NotNull Context ctx, int style) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String fontFile = fontFileName(style);
        return loadTypeface(ctx, fontFile);
    }
}
