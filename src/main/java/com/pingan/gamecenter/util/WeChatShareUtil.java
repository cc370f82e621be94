/*
 * Both share methods start a background thread that downloads the image and builds a WeChat media
 * message with a 100x100 JPEG thumbnail. The message is handed to the API that WeChatHolder holds.
 * An image share whose image fails to load sends nothing, while a web-page share goes out without
 * a thumbnail. The context argument is not used.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.gamecenter.bean.WeChatHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares an image or a web page to WeChat; the image is fetched off the caller's thread and the
 * result comes back to BaseWXEntryActivity.
 */
public class WeChatShareUtil {
    /**
     * Thumbnail side in pixels. Images are scaled to a square, so non-square ones are stretched.
     */
    private static final int THUMB_SIZE = 100;
    private static final WeChatShareUtil INSTANCE = new WeChatShareUtil();

    public static WeChatShareUtil getInstance() {
        return INSTANCE;
    }

    public void shareImage(Context context, final String imgUrl, final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(imgUrl);
                if (bitmap == null) {
                    return;
                }
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                message.thumbData = thumbData(bitmap);
                // Flag 2 sends to the timeline and any other value to a chat; the transaction
                // prefix is "img".
                send("img", message, flag == 2);
            }
        }).start();
    }

    public void shareWebPage(Context context, final String webUrl, final String title, final String desc,
            final String imgUrl, final String transaction, final boolean toTimeline) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(webUrl));
                message.title = title;
                message.description = desc;
                Bitmap bitmap = loadBitmap(imgUrl);
                if (bitmap != null) {
                    message.thumbData = thumbData(bitmap);
                }
                // The caller's transaction is a prefix; send appends the current time to it.
                send(transaction, message, toTimeline);
            }
        }).start();
    }

    private void send(String transaction, WXMediaMessage message, boolean toTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the millisecond time gives each request its own transaction string, for
        // example "img" followed by the time.
        req.transaction = transaction + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WeChatHolder.getInstance().getWxApi().sendReq(req);
    }

    /**
     * Any exception, including a null or malformed URL, yields null. decodeStream also returns
     * null for data it cannot decode.
     */
    private static Bitmap loadBitmap(String imgUrl) {
        try {
            InputStream in = new URL(imgUrl).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] thumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 of 100.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
