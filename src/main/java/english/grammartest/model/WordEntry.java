/*
 * Mutable trio of an int rank, a nullable word and a nullable translation, each read and written
 * directly with no checks.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

public final class WordEntry {
    private int rank;
    @Nullable
    private String word;
    @Nullable
    private String translation;

    /**
     * rank is stored as given; nothing here ties it to the order of other entries or keeps it
     * unique.
     */
    public WordEntry(int rank, @Nullable String word, @Nullable String translation) {
        this.rank = rank;
        this.word = word;
        this.translation = translation;
    }

    @Nullable
    public final String getTranslation() {
        return this.translation;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setTranslation(@Nullable String translation) {
        this.translation = translation;
    }

    @Nullable
    public final String getWord() {
        return this.word;
    }

    public final void setWord(@Nullable String word) {
        this.word = word;
    }

    public final int getRank() {
        return this.rank;
    }
}
