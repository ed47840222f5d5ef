package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable exercise record with two options, an answer and counters. Nothing requires the answer to
 * match either option, or correctCount to stay within attempts.
 */
public final class Exercise {
    private int attempts;
    private int difficulty;
    private int timeLimit;
    private int maxScore;
    private int correctCount;
    private int sequence;
    @Nullable
    private String explanation;
    @Nullable
    private String optionA;
    @Nullable
    private String question;
    @Nullable
    private String hint;
    @Nullable
    private String answer;
    @Nullable
    private String optionB;

    /**
     * Twelve positional parameters. The string and int groups each hold several values of the same
     * type, so swapped arguments still compile. Check the order against this signature.
     */
    public Exercise(int sequence, @Nullable String question, @Nullable String optionA, @Nullable String optionB, @Nullable String answer, @Nullable String explanation, @Nullable String hint, int attempts, int correctCount, int maxScore, int timeLimit, int difficulty) {
        this.sequence = sequence;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.answer = answer;
        this.explanation = explanation;
        this.hint = hint;
        this.attempts = attempts;
        this.correctCount = correctCount;
        this.maxScore = maxScore;
        this.timeLimit = timeLimit;
        this.difficulty = difficulty;
    }

    public final int getAttempts() {
        return this.attempts;
    }

    public final void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public final void setHint(@Nullable String hint) {
        this.hint = hint;
    }

    public final int getTimeLimit() {
        return this.timeLimit;
    }

    public final void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public final void setQuestion(@Nullable String question) {
        this.question = question;
    }

    public final int getMaxScore() {
        return this.maxScore;
    }

    public final void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public final void setOptionA(@Nullable String optionA) {
        this.optionA = optionA;
    }

    public final int getDifficulty() {
        return this.difficulty;
    }

    public final void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public final void setOptionB(@Nullable String optionB) {
        this.optionB = optionB;
    }

    @Nullable
    public final String getHint() {
        return this.hint;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setAnswer(@Nullable String answer) {
        this.answer = answer;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public final void setExplanation(@Nullable String explanation) {
        this.explanation = explanation;
    }

    @Nullable
    public final String getQuestion() {
        return this.question;
    }

    public final int getCorrectCount() {
        return this.correctCount;
    }

    @Nullable
    public final String getOptionA() {
        return this.optionA;
    }

    @Nullable
    public final String getOptionB() {
        return this.optionB;
    }

    @Nullable
    public final String getAnswer() {
        return this.answer;
    }

    @Nullable
    public final String getExplanation() {
        return this.explanation;
    }
}
