package english.grammartest.common.baseclass;

/**
 * Answers of a confirm dialog: onPrimary for No, onSecondary for Yes.
 */
public interface ActionListener {
    /**
     * Does nothing by default, so a dialog whose No needs no action implements only onSecondary.
     */
    default void onPrimary() {
    }

    void onSecondary();
}
