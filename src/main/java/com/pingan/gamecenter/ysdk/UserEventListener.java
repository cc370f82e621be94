/*
 * Handles the SDK's user callbacks. A successful login is forwarded to YsdkBridge.notifyLogin. A
 * failed one logs out and then reports either an init notice or the raw flag. Relation results are
 * sent on as a JSON string, and wakeups are only logged under the "NotifyJs" tag.
 */
package com.pingan.gamecenter.ysdk;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.List;

public class UserEventListener implements UserListener {
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d("NotifyJs", "OnLoginNotify()");
        if (ret.ret == 0) {
            // Lets the SDK fill ret with the stored login record before it is forwarded.
            YSDKApi.getLoginRecord(ret);
            YsdkBridge.notifyLogin(ret);
        } else {
            // Logout runs before any failure notice. Flags 1001 and 2002 both map to notifyInit,
            // and any other flag is passed on through notifyCode.
            YsdkLoginPayHelper.logout();
            switch (ret.flag) {
                case 1001:
                case 2002: {
                    YsdkBridge.notifyInit();
                }
                break;
                default: {
                    YsdkBridge.notifyCode(ret.flag);
                }

            }
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Log.d("NotifyJs", "OnRelationNotify()");

        Gson gson = new Gson();
        String jsonObj = gson.toJson(ret);

        // Round-trips the result through JSON to read it as a PlatformReturnBean. Only the first
        // person is read, and a null or empty list or a null first entry leaves name and value
        // null.
        PlatformReturnBean returnBean = gson.fromJson(jsonObj, PlatformReturnBean.class);
        List<PlatformReturnBean.PlatformPerson> persons = returnBean.getPersons();

        String name = null, value = null;
        if (persons != null && !persons.isEmpty() && persons.get(0) != null) {
            name = persons.get(0).getName();
            value = persons.get(0).getValue();
        }

        long timeStamp = System.currentTimeMillis();
        // The bridge gets the whole result serialised by Gson.
        YsdkBridge.notifyMessage(gson.toJson(ret));
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.d("NotifyJs", "OnWakeupNotify()");
    }
}
