/*
 * Holds a nullable Exercise and a nullable WordInfo with the same accessors as ExerciseResult,
 * though the compiler treats the two types as unrelated.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

public final class ExerciseSession {
    @Nullable
    private Exercise exercise;
    @Nullable
    private WordInfo wordInfo;

    /**
     * Either argument may be null; both references are stored as passed, not copied.
     */
    public ExerciseSession(@Nullable Exercise exercise, @Nullable WordInfo wordInfo) {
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
