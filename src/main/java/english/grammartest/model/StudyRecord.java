package english.grammartest.model;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

/**
 * Mutable, serializable category of topics: its id, label, progress count, question count and
 * the topic numbers of its questions at each level. No setter checks ranges or keeps the counters
 * consistent with each other.
 */
public final class StudyRecord implements Serializable {
    @Nullable
    private String label;
    private int total;
    private int count;
    private int level;
    private int id;
    private int intermediateTopic;
    private int questionCount;
    private int upperTopic;

    /**
     * Parameters come in a different order than the fields. The id comes first and level last, so
     * call sites must match this order exactly.
     */
    public StudyRecord(int id, @Nullable String label, int count, int total, int questionCount, int intermediateTopic, int upperTopic, int level) {
        this.id = id;
        this.label = label;
        this.count = count;
        this.total = total;
        this.questionCount = questionCount;
        this.intermediateTopic = intermediateTopic;
        this.upperTopic = upperTopic;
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

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public final void setIntermediateTopic(int intermediateTopic) {
        this.intermediateTopic = intermediateTopic;
    }

    public final int getIntermediateTopic() {
        return this.intermediateTopic;
    }

    public final void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public final int getQuestionCount() {
        return this.questionCount;
    }

    public final void setUpperTopic(int upperTopic) {
        this.upperTopic = upperTopic;
    }

    public final int getUpperTopic() {
        return this.upperTopic;
    }
}
