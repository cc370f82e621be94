// Stand-in for the WeChat open SDK's WXWebpageObject: a shared web page.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageurl", webpageUrl);
    }
}
