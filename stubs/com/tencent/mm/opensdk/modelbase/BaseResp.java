// Stand-in for the WeChat open SDK's BaseResp: a response WeChat sends back in an intent's extras.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    public int errCode;

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_UNSUPPORT = -5;
    }

    public abstract int getType();

    /** Writes the response as WeChat puts it into the intent it sends back. */
    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        // Only the error code is read here, while the SDK's BaseResp also reads errStr,
        // transaction and openId.
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
