package english.grammartest.model;

import java.io.Serializable;

/**
 * Mutable serializable set of five integer scores with no range checks.
 */
public final class Scores implements Serializable {
    private int writing;
    private int listening;
    private int reading;
    private int grammar;
    private int speaking;

    /**
     * The order is listening, reading, writing, speaking, grammar. This differs from the field
     * order, and positional calls depend on it.
     */
    public Scores(int listening, int reading, int writing, int speaking, int grammar) {
        this.listening = listening;
        this.reading = reading;
        this.writing = writing;
        this.speaking = speaking;
        this.grammar = grammar;
    }

    public final int getReading() {
        return this.reading;
    }

    public final void setReading(int reading) {
        this.reading = reading;
    }

    public final int getWriting() {
        return this.writing;
    }

    public final void setWriting(int writing) {
        this.writing = writing;
    }

    public final int getListening() {
        return this.listening;
    }

    public final void setListening(int listening) {
        this.listening = listening;
    }

    public final int getGrammar() {
        return this.grammar;
    }

    public final void setGrammar(int grammar) {
        this.grammar = grammar;
    }

    public final int getSpeaking() {
        return this.speaking;
    }

    public final void setSpeaking(int speaking) {
        this.speaking = speaking;
    }
}
