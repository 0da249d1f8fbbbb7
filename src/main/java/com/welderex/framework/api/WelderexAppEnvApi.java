package com.welderex.framework.api;

import com.welderex.policy.api.WelderexUserPolicyApi;

/**
 * Facts about the environment the app runs in.
 */
public class WelderexAppEnvApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Whether the user has agreed to the user policy and terms (the choice kept by the policy
         * module).
         */
        public boolean isAgreeWelderexProtocol() {
            return WelderexUserPolicyApi.Companion.isAgreed();
        }

        /**
         * Whether this is a school-managed educational device, on which purchases, market links
         * and the camera are hidden. This build is never installed through an educational-device
         * channel, so the answer is false.
         */
        public boolean isEducationalDevices() {
            return false;
        }
    }
}
