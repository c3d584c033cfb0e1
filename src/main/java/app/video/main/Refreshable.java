/*
 * Lets a holder ask a screen to reload the data it shows.
 */
package app.video.main;

public interface Refreshable {
    void refresh();
}
