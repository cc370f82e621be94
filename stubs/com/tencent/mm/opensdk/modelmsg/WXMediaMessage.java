// Stand-in for the WeChat open SDK's WXMediaMessage: a shared message with its media object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;

    public interface IMediaObject {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
    }
}
