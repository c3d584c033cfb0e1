/*
 * Row callbacks from HistoryAdapter, each given the row's current adapter position.
 */
package app.history;

public interface HistoryItemListener {
    void removeItem(int position);

    void openItem(int position);
}
