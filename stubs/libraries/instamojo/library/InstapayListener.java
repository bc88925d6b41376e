// Stand-in for the Instamojo payment library (not served by any registry): only the members this app calls.
package instamojo.library;

public interface InstapayListener {
    void onSuccess(String response);
    void onFailure(int code, String reason);
}
