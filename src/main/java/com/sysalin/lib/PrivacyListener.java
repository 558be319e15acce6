/*
 * Callback invoked once the user has agreed to the privacy terms, or at startup when they had
 * already agreed.
 */
package com.sysalin.lib;

public interface PrivacyListener {
    //隐私协议中的同意结果
    void onPrivacyConfirm();
}
