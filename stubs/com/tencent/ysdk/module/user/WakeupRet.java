// Stand-in for Tencent YSDK's WakeupRet (only named by UserListener; the stand-in never sends one).
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
