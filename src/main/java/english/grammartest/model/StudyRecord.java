package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

/**
 * Mutable, serializable holder of counters with an optional label. No setter checks ranges or
 * keeps the counters consistent with each other.
 */
public final class StudyRecord implements Serializable {
    @Nullable
    private String label;
    private int total;
    private int count;
    private int level;
    private int score;
    private int wrong;
    private int correct;
    private int streak;

    /**
     * Parameters come in a different order than the fields. Score comes first and level last, so
     * call sites must match this order exactly.
     */
    public StudyRecord(int score, @Nullable String label, int count, int total, int correct, int wrong, int streak, int level) {
        this.score = score;
        this.label = label;
        this.count = count;
        this.total = total;
        this.correct = correct;
        this.wrong = wrong;
        this.streak = streak;
        this.level = level;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public final int getWrong() {
        return this.wrong;
    }

    public final void setCorrect(int correct) {
        this.correct = correct;
    }

    public final int getCorrect() {
        return this.correct;
    }

    public final void setStreak(int streak) {
        this.streak = streak;
    }

    public final int getStreak() {
        return this.streak;
    }
}
