/*
 * Pairs one question record with one word record; either reference may be null, and each can be
 * replaced independently through its setter.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

/**
 * Wrapper of an exercise result
 */
public final class ExerciseResult {
    /**
     * Stores the caller's objects themselves, so changes made through them show here.
     */
    @Nullable
    private Exercise exercise;
    @Nullable
    private WordInfo wordInfo;

    public ExerciseResult(@Nullable Exercise exercise, @Nullable WordInfo wordInfo) {
        this.exercise = exercise;
        this.wordInfo = wordInfo;
    }

    @Nullable
    public final Exercise getExercise() {
        return this.exercise;
    }

    public final void setExercise(@Nullable Exercise exercise) {
        this.exercise = exercise;
    }

    public final void setWordInfo(@Nullable WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    @Nullable
    public final WordInfo getWordInfo() {
        return this.wordInfo;
    }
}
