/*
 * Receives WeChat SDK callbacks. Each incoming intent, first or new, goes to the shared IWXAPI
 * from WeChatHolder, which calls onResp back on this activity. onResp tells a login reply from a
 * share reply by its type, shows a toast for the outcome and closes the screen. A successful login
 * also posts its auth code on the event bus for whichever screen is waiting on it.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.bean.WeChatHolder;
import com.pingan.gamecenter.event.DownloadPaths;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just delivered, since a running
        // instance can receive a new intent here instead of being recreated.
        setIntent(intent);

        IWXAPI api = WeChatHolder.getInstance().getWxApi();
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // 微信登录和微信分享两种回调，此处通过不同的返回类型判断
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:// 微信登录的回调
                int i = AppResources.StringResources.wx_login_success;
                int errCode = resp.errCode;
                switch (errCode) {
                // 用户同意
                    case BaseResp.ErrCode.ERR_OK:
                        i = AppResources.StringResources.wx_login_success;
                        // The auth code travels in a DownloadPaths event: name holds the code from
                        // SendAuth.Resp and savePath holds the error code as text. Subscribers
                        // registered through EventBusHelper receive it. The cast holds because
                        // this branch only sees COMMAND_SENDAUTH replies.
                        DownloadPaths dPaths = new DownloadPaths();
                        dPaths.setName(((SendAuth.Resp) resp).code);
                        dPaths.setSavePath(resp.errCode + "");
                        EventBusHelper.post(dPaths);
                        break;

                    // 用户取消
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        i = AppResources.StringResources.wx_login_cancel;
                        break;

                    // 用户拒绝授权
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        i = AppResources.StringResources.wx_login_deny;
                        break;

                    // 微信不支持此授权类型
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        i = AppResources.StringResources.wx_login_unsupported;
                        break;

                    // Any error code not listed above gets the generic unknown-login message.
                    default:
                        i = AppResources.StringResources.wx_login_unknow;
                        break;
                }
                Toast.makeText(this, i, Toast.LENGTH_LONG).show();
                break;

            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:// 微信分享的回调
                int shareResult;
                // Share replies map the same four error codes to the share messages.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        shareResult = AppResources.StringResources.wx_share_success;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        shareResult = AppResources.StringResources.wx_share_cancel;
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        shareResult = AppResources.StringResources.wx_share_deny;
                        break;

                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        shareResult = AppResources.StringResources.wx_share_unsupported;
                        break;

                    default:
                        shareResult = AppResources.StringResources.wx_share_unknown;
                        break;
                }
                Toast.makeText(this, shareResult, Toast.LENGTH_LONG).show();
                break;

            // Other reply types show nothing but still reach finish below.
            default:
                break;
        }

        // Every reply closes this screen, whatever its type or outcome.
        finish();
    }

    @Override
    protected void onRestart() {
        // If the user comes back here without a reply having closed the screen, it closes on
        // restart.
        super.onRestart();
        finish();
    }

}
