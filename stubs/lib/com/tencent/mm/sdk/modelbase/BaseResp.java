// Stand-in for the old WeChat SDK's response base (a sign-in / billing service, not served).
// WeChat is not installed here, so no response is ever delivered; the app reads getType()
// (5 = pay) and errCode.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
