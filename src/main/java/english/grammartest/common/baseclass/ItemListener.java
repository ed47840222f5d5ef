package english.grammartest.common.baseclass;

/**
 * Row actions of a list: onItemChanged opens a row, onItemSelected starts its test.
 */
public interface ItemListener {
    /**
     * Does nothing by default, so a list without a test implements only onItemChanged.
     */
    default void onItemSelected(int position) {
        ItemListenerDefaults.onItemSelected(this, position);
    }

    void onItemChanged(int position);

    final class ItemListenerDefaults {
        /** What a list without a test does: nothing. */
        public static void onItemSelected(ItemListener listener, int position) {
        }

        private ItemListenerDefaults() {
        }
    }
}
