package com.pingan.gamecenter.wxapi;

import com.pingan.gamecenter.activity.BaseWXEntryActivity;

/**
 * The activity WeChat sends its responses to (it must live in &lt;package&gt;.wxapi).
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
