// Stand-in for Tencent YSDK's PayRet: ret 0 with payState 0 paid, 1 not paid.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg;
    public int payState;
}
