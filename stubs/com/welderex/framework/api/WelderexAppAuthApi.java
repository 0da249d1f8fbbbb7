/*
 * Stand-in for the maker's licence service. It grants nothing: every product is unauthorised and
 * the user holds no order grants.
 */
package com.welderex.framework.api;

import java.util.Collections;
import java.util.List;

public class WelderexAppAuthApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Always false: no licence is ever granted.
         */
        public boolean isAuthorize(String productId, boolean refresh) {
            return false;
        }

        /**
         * Always empty: the user holds no grants.
         */
        public List<String> getUserOrderGrants(boolean refresh) {
            return Collections.emptyList();
        }
    }
}
