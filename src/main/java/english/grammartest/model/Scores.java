/*
 * Five int counters, each behind a plain getter and setter, so every update is a single field
 * write and nothing keeps correctCount, passed and currentQuestion consistent.
 */
package english.grammartest.model;

import java.io.Serializable;

/**
 * Mutable serializable progress of one test, with no range checks.
 */
public final class Scores implements Serializable {
    private int writing;
    private int testIndex;
    private int currentQuestion;
    private int correctCount;
    private int passed;

    /**
     * The order is testIndex, currentQuestion, writing, passed, correctCount. This differs from
     * the field order, and positional calls depend on it.
     */
    public Scores(int testIndex, int currentQuestion, int writing, int passed, int correctCount) {
        // For example, new Scores(2, 5, 0, 1, 4) stores testIndex 2, currentQuestion 5, writing 0,
        // passed 1 and correctCount 4.
        this.testIndex = testIndex;
        this.currentQuestion = currentQuestion;
        this.writing = writing;
        this.passed = passed;
        this.correctCount = correctCount;
    }

    public final int getCurrentQuestion() {
        return this.currentQuestion;
    }

    /**
     * Takes any int, including values past the last question or below 0.
     */
    public final void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public final int getWriting() {
        return this.writing;
    }

    public final void setWriting(int writing) {
        this.writing = writing;
    }

    public final int getTestIndex() {
        return this.testIndex;
    }

    public final void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public final int getCorrectCount() {
        return this.correctCount;
    }

    /**
     * Overwrites rather than adds, so counting a right answer means reading the value and setting
     * it one higher.
     */
    public final void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public final int getPassed() {
        return this.passed;
    }

    public final void setPassed(int passed) {
        this.passed = passed;
    }
}
