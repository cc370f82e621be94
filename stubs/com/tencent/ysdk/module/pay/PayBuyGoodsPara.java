// Stand-in for Tencent YSDK's PayBuyGoodsPara (a type PayApi names).
package com.tencent.ysdk.module.pay;

public class PayBuyGoodsPara {
}
