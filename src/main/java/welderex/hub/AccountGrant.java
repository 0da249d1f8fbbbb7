/*
 * One row of the activation list: an account and the grant ids the licence reports for it.
 */
package welderex.hub;

import java.util.List;

public class AccountGrant {
    public String uid;
    public String userName;
    public List<String> grants;
}
