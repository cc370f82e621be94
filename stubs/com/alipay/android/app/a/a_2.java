// Stand-in for the Alipay SDK's start-up call (com.alipay.android.app.a.a_2.a(Context)).
package com.alipay.android.app.a;

import android.content.Context;

public class a_2 {
    public static void a(Context ctx) {
    }
}
