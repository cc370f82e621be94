// Stand-in for the WeChat open SDK's WXImageObject: a shared image.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void toBundle(Bundle bundle) {
        // The SDK's constructor compresses the bitmap into imageData, while this stub parcels the
        // Bitmap itself.
        bundle.putParcelable("_wximageobject_image", bitmap);
    }
}
