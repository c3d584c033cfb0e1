// Stand-in for the Firebase Installations SDK's installation store (not served here): only its
// registration states.
package entries;

public class InstallationStore {
    public enum Status { NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }
}
