/*
 * Mutable word record: an int index plus eight nullable strings covering headword, pronunciation,
 * part of speech, definition, example, synonyms, antonyms and notes. Each field has a getter and a
 * setter that store or return it directly.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

public final class WordDetail {
    /**
     * Synonyms and antonyms are each one String, not a list; this class does no splitting,
     * trimming or parsing of any text.
     */
    private int index;
    @Nullable
    private String example;
    @Nullable
    private String definition;
    @Nullable
    private String headword;
    @Nullable
    private String synonyms;
    @Nullable
    private String pronunciation;
    @Nullable
    private String partOfSpeech;
    @Nullable
    private String notes;
    @Nullable
    private String antonyms;

    /**
     * After index, the arguments run headword, pronunciation, partOfSpeech, definition, example,
     * synonyms, antonyms, notes, which is not the field declaration order; with eight strings in a
     * row, swapping two still compiles.
     */
    public WordDetail(int index, @Nullable String headword, @Nullable String pronunciation, @Nullable String partOfSpeech, @Nullable String definition, @Nullable String example, @Nullable String synonyms, @Nullable String antonyms, @Nullable String notes) {
        this.index = index;
        this.headword = headword;
        this.pronunciation = pronunciation;
        this.partOfSpeech = partOfSpeech;
        this.definition = definition;
        this.example = example;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
        this.notes = notes;
    }

    @Nullable
    public final String getHeadword() {
        return this.headword;
    }

    /**
     * Any int is accepted; nothing here checks it against other records.
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Null is accepted by every string setter, and the matching getter then returns null.
     */
    public final void setHeadword(@Nullable String headword) {
        this.headword = headword;
    }

    @Nullable
    public final String getDefinition() {
        return this.definition;
    }

    public final void setDefinition(@Nullable String definition) {
        this.definition = definition;
    }

    @Nullable
    public final String getSynonyms() {
        return this.synonyms;
    }

    public final void setSynonyms(@Nullable String synonyms) {
        this.synonyms = synonyms;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setPronunciation(@Nullable String pronunciation) {
        this.pronunciation = pronunciation;
    }

    @Nullable
    public final String getPronunciation() {
        return this.pronunciation;
    }

    public final void setPartOfSpeech(@Nullable String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    @Nullable
    public final String getPartOfSpeech() {
        return this.partOfSpeech;
    }

    public final void setNotes(@Nullable String notes) {
        this.notes = notes;
    }

    @Nullable
    public final String getNotes() {
        return this.notes;
    }

    public final void setExample(@Nullable String example) {
        this.example = example;
    }

    @Nullable
    public final String getExample() {
        return this.example;
    }

    public final void setAntonyms(@Nullable String antonyms) {
        this.antonyms = antonyms;
    }

    @Nullable
    public final String getAntonyms() {
        return this.antonyms;
    }
}
