package com.welderex.policy.listener;

/**
 * Told the user's answer to the user policy and terms.
 */
public interface OnWelderexPolicyAuthListener {

    /**
     * @param permanent true when the agreement is kept for later starts
     */
    void onAgreeProtocol(boolean permanent);

    /**
     * @return true when the app has handled the refusal itself; false lets the policy module close
     * the screen that asked
     */
    boolean onRejectProtocol();
}
