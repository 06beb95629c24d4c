// Stand-in for the ad SDK's init callback (outside code, not rebuilt): the members that demo.JSBridge uses.
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
