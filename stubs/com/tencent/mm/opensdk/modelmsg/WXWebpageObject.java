// Stand-in for the WeChat open SDK's WXWebpageObject: a shared web page.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public WXWebpageObject(String webpageUrl) {
    }
}
