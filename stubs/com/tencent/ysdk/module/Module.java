// Stand-in for Tencent YSDK's Module: the base type of the SDK's modules.
package com.tencent.ysdk.module;

public abstract class Module {
}
