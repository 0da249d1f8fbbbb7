/*
 * The states a home-screen button can be in; NONE is one of them.
 */
package cn.soldedor.dictionary.enumeration;

/** 首页按钮状态
 */


public enum HomeButtonStatus {

    NONE, CAMERA, VOICE, INDEX
}
