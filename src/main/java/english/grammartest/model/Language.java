/*
 * Immutable value made of three non-null strings, with equality, hashing and the text form all
 * built from those three in the order language, name, code. copy builds a new instance.
 * copy$default fills in fields chosen by a bit mask from the source. component1 to component3
 * return the fields in constructor order.
 */
package english.grammartest.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Language implements Serializable {
    @NotNull
    private final String language;
    @NotNull
    private final String name;
    @NotNull
    private final String code;

    @NotNull
    public final Language copy(@NotNull String language, @NotNull String name, @NotNull String code) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        return new Language(language, name, code);
    }

    /**
     * Bit 1 takes language from source, bit 2 takes name and bit 4 takes code, and arguments for
     * set bits are ignored; with mask 5 the result keeps the source's language and code and uses
     * the passed name.
     */
    public static Language copy$default(Language source, String language, String name, String code, int mask, Object marker) {
        if ((mask & 1) != 0) {
            language = source.language;
        }

        if ((mask & 2) != 0) {
            name = source.name;
        }

        if ((mask & 4) != 0) {
            code = source.code;
        }

        return source.copy(language, name, code);
    }

    @NotNull
    public String toString() {
        return "Language(language=" + this.language + ", name=" + this.name + ", code=" + this.code + ")";
    }

    public int hashCode() {
        String value = this.language;
        // Computes (h(language) * 31 + h(name)) * 31 + h(code); with string hashes 1, 2 and 3 that
        // is (31 + 2) * 31 + 3 = 1026. The null branches cannot run, because the constructor
        // rejects null.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.code;
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once; null or any non-Language returns false;
        // otherwise all three strings must be equal.
        if (this != other) {
            if (other instanceof Language) {
                Language that = (Language)other;
                if (Intrinsics.areEqual((Object)this.language, (Object)that.language) && Intrinsics.areEqual((Object)this.name, (Object)that.name) && Intrinsics.areEqual((Object)this.code, (Object)that.code)) {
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
        return this.language;
    }

    @NotNull
    public final String component2() {
        return this.name;
    }

    @NotNull
    public final String component3() {
        return this.code;
    }

    public Language(@NotNull String language, @NotNull String name, @NotNull String code) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        this.language = language;
        this.name = name;
        this.code = code;
    }

    @NotNull
    public final String getLanguage() {
        return this.language;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }
}
