/*
 * The account last signed in on this device, as ApiClient.getSavedAccount reports it: the prompts
 * for a signed-out user name it when they suggest signing in again.
 */
package welderex.hub;

public class AccountInfo {
    public final String userName;

    AccountInfo(String userName) {
        this.userName = userName;
    }
}
