/*
 * Plain data holder for one multiple-choice question. Each of the twelve values has a getter and a
 * setter that read or write the field directly, with no checks and no derived values. No method
 * here compares userAnswer or topicTestAnswer with answer or changes correctCount on its own.
 */
package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable question record: four options, the number of the correct one (answer), the user's picks
 * and counters. Nothing requires a number to stay within 1 to 4.
 */
public final class Exercise {
    /**
     * answer, userAnswer, topicTestAnswer and correctCount are independent fields; setting one
     * never alters another.
     */
    private int answer;
    private int difficulty;
    private int topicTestAnswer;
    private int userAnswer;
    private int correctCount;
    private int id;
    /**
     * Every text field may be null, and the getters return null as it is stored.
     */
    @Nullable
    private String optionD;
    @Nullable
    private String optionA;
    @Nullable
    private String question;
    @Nullable
    private String explanation;
    @Nullable
    private String optionC;
    @Nullable
    private String optionB;

    /**
     * Arguments come in a different order from the field declarations: after id and question come
     * optionA to optionD and explanation, then answer, correctCount, userAnswer, topicTestAnswer
     * and difficulty. For example, new Exercise(7, q, a, b, c, d, e, 2, 0, 0, 0, 1) stores answer
     * 2 and difficulty 1, with correctCount, userAnswer and topicTestAnswer at 0.
     */
    public Exercise(int id, @Nullable String question, @Nullable String optionA, @Nullable String optionB, @Nullable String optionC, @Nullable String optionD, @Nullable String explanation, int answer, int correctCount, int userAnswer, int topicTestAnswer, int difficulty) {
        this.id = id;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.explanation = explanation;
        this.answer = answer;
        this.correctCount = correctCount;
        this.userAnswer = userAnswer;
        this.topicTestAnswer = topicTestAnswer;
        this.difficulty = difficulty;
    }

    public final int getAnswer() {
        return this.answer;
    }

    public final void setAnswer(int answer) {
        this.answer = answer;
    }

    public final void setExplanation(@Nullable String explanation) {
        this.explanation = explanation;
    }

    public final int getTopicTestAnswer() {
        return this.topicTestAnswer;
    }

    public final void setTopicTestAnswer(int topicTestAnswer) {
        this.topicTestAnswer = topicTestAnswer;
    }

    public final void setQuestion(@Nullable String question) {
        this.question = question;
    }

    public final int getUserAnswer() {
        return this.userAnswer;
    }

    public final void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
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
    public final String getExplanation() {
        return this.explanation;
    }

    /**
     * id can be reassigned after construction; nothing here keeps ids unique.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setOptionC(@Nullable String optionC) {
        this.optionC = optionC;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Accepts any int, so the count can go negative or be reset to 0.
     */
    public final void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public final void setOptionD(@Nullable String optionD) {
        this.optionD = optionD;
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
    public final String getOptionC() {
        return this.optionC;
    }

    @Nullable
    public final String getOptionD() {
        return this.optionD;
    }
}
