// Stand-in for the Alipay SDK's start-up call (com.alipay.android.app.a.a_2.a(Context)): keeps the application context.
package com.alipay.android.app.a;

import android.content.Context;

public class a_2 {
    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
