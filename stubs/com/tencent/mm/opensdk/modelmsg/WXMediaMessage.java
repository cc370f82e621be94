// Stand-in for the WeChat open SDK's WXMediaMessage: a shared message with its media object.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        void toBundle(Bundle bundle);
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    void toBundle(Bundle bundle) {
        // thumbData is never written here, unlike the SDK, which also sends the thumbnail.
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        mediaObject.toBundle(bundle);
    }
}
