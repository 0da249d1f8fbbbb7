/*
 * Stand-in for the maker's licence server request that turns activation grants into a licence. It
 * always refuses.
 */
package com.welderex.framework.api;

import java.util.List;

public class WelderexAppRequestApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Always refuses (false): no grant becomes a licence.
         */
        public boolean auth(List<String> grants) {
            return false;
        }
    }
}
