// Stand-in for the Firebase Installations SDK's persisted installation entry (not served here):
// the entry fields that app.token reads.
package entries;

public class InstallationEntry {
    private final String installationId;
    private final InstallationStore.Status status;
    private final String authToken;
    private final long tokenCreationTime;
    private final long expiresInSecs;

    /**
     * This stub takes every field through a public constructor with no checks, while the SDK
     * builds its entry through a builder.
     */
    public InstallationEntry(String installationId, InstallationStore.Status status, String authToken,
                             long tokenCreationTime, long expiresInSecs) {
        this.installationId = installationId;
        this.status = status;
        this.authToken = authToken;
        this.tokenCreationTime = tokenCreationTime;
        this.expiresInSecs = expiresInSecs;
    }

    public String getInstallationId() {
        return installationId;
    }

    public InstallationStore.Status getStatus() {
        return status;
    }

    public boolean isRegistered() {
        return status == InstallationStore.Status.REGISTERED;
    }

    public boolean isErrored() {
        return status == InstallationStore.Status.REGISTER_ERROR;
    }

    public String getAuthToken() {
        return authToken;
    }

    /** Seconds since the epoch. */
    public long getTokenCreationTime() {
        return tokenCreationTime;
    }

    public long getExpiresInSecs() {
        return expiresInSecs;
    }
}
