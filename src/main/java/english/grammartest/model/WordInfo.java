/*
 * Mutable record of one word's text, phonetic form and example sentences, plus its review
 * statistics: frequency, review, correct and wrong counts, streak and interval. Every field is set
 * and read directly, and no method here recomputes one counter from the others.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class WordInfo {
    private int frequency;
    @Nullable
    private String word;
    private int reviewCount;
    /**
     * Holds the caller's list itself: the constructor and setExamples store the reference and
     * getExamples returns it, so a change made through any holder of that list shows here.
     */
    @Nullable
    private ArrayList<String> examples;
    private int correctCount;
    private int interval;
    private int wrongCount;
    private int streak;
    @Nullable
    private String phonetic;

    /**
     * The order is frequency, word, examples, phonetic, reviewCount, correctCount, wrongCount,
     * streak, interval; new WordInfo(5, w, list, p, 3, 2, 1, 1, 4) gives three reviews, two
     * correct, one wrong, streak 1 and interval 4.
     */
    public WordInfo(int frequency, @Nullable String word, @Nullable ArrayList<String> examples, @Nullable String phonetic, int reviewCount, int correctCount, int wrongCount, int streak, int interval) {
        this.frequency = frequency;
        this.word = word;
        this.examples = examples;
        this.phonetic = phonetic;
        this.reviewCount = reviewCount;
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.streak = streak;
        this.interval = interval;
    }

    public final int getReviewCount() {
        return this.reviewCount;
    }

    /**
     * Nothing requires reviewCount to equal correctCount plus wrongCount.
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final void setPhonetic(@Nullable String phonetic) {
        this.phonetic = phonetic;
    }

    public final void setExamples(@Nullable ArrayList<String> examples) {
        this.examples = examples;
    }

    public final int getStreak() {
        return this.streak;
    }

    public final void setStreak(int streak) {
        this.streak = streak;
    }

    public final void setWord(@Nullable String word) {
        this.word = word;
    }

    public final int getWrongCount() {
        return this.wrongCount;
    }

    public final void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    @Nullable
    public final String getPhonetic() {
        return this.phonetic;
    }

    public final void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public final int getFrequency() {
        return this.frequency;
    }

    public final void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    @Nullable
    public final String getWord() {
        return this.word;
    }

    public final int getCorrectCount() {
        return this.correctCount;
    }

    @Nullable
    public final ArrayList<String> getExamples() {
        return this.examples;
    }
}
