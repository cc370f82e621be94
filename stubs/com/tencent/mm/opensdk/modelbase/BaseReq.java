// Stand-in for the WeChat open SDK's BaseReq: a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Writes the request into the extras of the intent that goes to WeChat. */
    public void toBundle(Bundle bundle) {
        // Only the command type is written here, while the SDK's BaseReq also writes transaction
        // and openId and has checkArgs.
        bundle.putInt(BaseResp.KEY_COMMAND_TYPE, getType());
    }
}
