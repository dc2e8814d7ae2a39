/*
 * Callback with a no-argument completion and int-taking status and failure methods.
 */
package unnamed;

public interface StatusCallback {
    void onCompleted();
    void onStatusChanged(int id);
    void onFailed(int resource_id);
}
