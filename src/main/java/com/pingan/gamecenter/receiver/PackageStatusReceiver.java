/*
 * Turns the system broadcast for a newly added package into the app's own ACTION_PACKAGE_INSTALLED
 * broadcast. The installed package name is carried in the STRING_PACKAGE_NAME extra.
 */
package com.pingan.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.gamecenter.BroadcastActions;

/**
 * 对安装成功应用广播进行接收
 *
 */
public class PackageStatusReceiver extends BroadcastReceiver {

    public PackageStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            Intent broadcast = new Intent(BroadcastActions.ACTION_PACKAGE_INSTALLED);
            String packageName = intent.getDataString();
            if (packageName != null) {
                // The data string has the form "package:com.example.game". Splitting it on ":"
                // gives exactly two parts, and the second is the name. Any other number of parts
                // sends nothing.
                String[] name = packageName.split(":");
                if (name.length == 2) {
                    broadcast.putExtra("STRING_PACKAGE_NAME", name[1]);
                    context.sendBroadcast(broadcast);
                }
            }
        }
    }
}
