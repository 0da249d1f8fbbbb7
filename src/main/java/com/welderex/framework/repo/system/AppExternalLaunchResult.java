package com.welderex.framework.repo.system;

/**
 * Outcome of handing a request to another app (the market, the package installer).
 */
public enum AppExternalLaunchResult {
    LAUNCHED,
    FAILED
}
