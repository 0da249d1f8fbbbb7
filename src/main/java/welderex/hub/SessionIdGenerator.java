/*
 * Makes the id of a first-visit session: a random positive int.
 */
package welderex.hub;

import java.security.SecureRandom;

public class SessionIdGenerator {

    private static final SecureRandom random = new SecureRandom();

    public static int generate() {
        return random.nextInt(Integer.MAX_VALUE - 1) + 1;
    }
}
