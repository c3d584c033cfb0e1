// Stand-in for the Firebase Installations SDK's state listener (not served here). Each method
// returns true once the listener is done.
package app.token;

import entries.InstallationEntry;

public interface InstallationListener {
    boolean onError(Exception exception);

    boolean onEntryUpdated(InstallationEntry entry);
}
