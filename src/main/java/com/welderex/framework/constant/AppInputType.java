package com.welderex.framework.constant;

/**
 * Kind of input panel a floating search host offers. No kind is defined yet, so a host answers
 * null when asked.
 */
public enum AppInputType {
}
