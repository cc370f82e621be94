// Stand-in for Tencent YSDK's PayItem (a type PayApi names).
package com.tencent.ysdk.module.pay;

public class PayItem {
}
