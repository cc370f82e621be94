// Stand-in for Tencent YSDK's hot-fix marker class (PayApi only names it).
package com.tencent.ysdk.framework.hotfix.impl;

public class Fix {
}
