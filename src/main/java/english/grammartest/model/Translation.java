/*
 * Immutable wrapper for one non-null translated string, with equals, hashCode and toString all
 * derived from that string alone.
 */
package english.grammartest.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class Translation {
    @NotNull
    private final String translatedText;

    @NotNull
    public final Translation copy(@NotNull String translatedText) {
        Intrinsics.checkNotNullParameter(translatedText, "translatedText");
        // Returns a new object and leaves the receiver unchanged.
        return new Translation(translatedText);
    }

    /**
     * Mask bit 1 makes the copy reuse the source's text and ignore the passed one; with mask 0 the
     * passed text is used.
     */
    public static Translation copy$default(Translation source, String translatedText, int mask, Object marker) {
        if ((mask & 1) != 0) {
            translatedText = source.translatedText;
        }

        return source.copy(translatedText);
    }

    @NotNull
    public String toString() {
        return "Translation(translatedText=" + this.translatedText + ")";
    }

    public int hashCode() {
        // The result is the wrapped string's own hashCode; the null branch cannot run, because the
        // constructor rejects null.
        String value = this.translatedText;
        return value != null ? value.hashCode() : 0;
    }

    public boolean equals(@Nullable Object other) {
        // Two instances are equal exactly when their texts are equal; null or another type gives
        // false.
        if (this != other) {
            if (other instanceof Translation) {
                Translation that = (Translation)other;
                if (Intrinsics.areEqual((Object)this.translatedText, (Object)that.translatedText)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String component1() {
        return this.translatedText;
    }

    @NotNull
    public final String getTranslatedText() {
        return this.translatedText;
    }

    public Translation(@NotNull String translatedText) {
        Intrinsics.checkNotNullParameter(translatedText, "translatedText");
        this.translatedText = translatedText;
    }
}
