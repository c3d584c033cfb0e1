/*
 * One visited page: the title shown in the list and the link opened.
 */
package app.history;

public class HistoryEntry {
    public String title;
    public String link;
}
