/*
 * Base class for the login-flow screens, which may only be hosted by NativeLoginActivity. onAttach
 * checks the host and keeps it in loginActivity. The final onCreateView then inflates the subclass
 * layout, sets the activity's title and right-side control, stores rootView, and calls initViews
 * before initData. The subclass supplies these through its abstract hooks. Two shared helpers
 * serve the subclasses: buildFooterItems turns a channel response into footer entries using the
 * channel name lists in LoginApi, and fetchSsoKey turns a session id into an SSO login on the host
 * activity.
 */
package com.pingan.gamecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.ServerInfoEntry;
import com.pingan.gamecenter.login.LoginApi;
import com.pingan.jkframe.util.LogUtil;
import com.pingan.jkframe.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used by every callback below; it is null until the fragment is attached.
     */
    protected NativeLoginActivity loginActivity;
    /**
     * Assigned in onCreateView just before initViews runs, so findView works only from initViews
     * onward.
     */
    protected View rootView;

    public enum RightViewType {
        TEXT, BUTTON, NONE
    }

    /**
     * The cast is unchecked, so T is inferred from the assignment target and a wrong view type
     * fails with ClassCastException at the caller's assignment.
     */
    protected <T> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public abstract String getTitle();

    /**
     * Items keep this order: the pass item when requested, then main-list matches, then other-list
     * matches. If getChannels is null, at most the pass item is returned. For example, with
     * channels [weibo, qq] and both LoginApi lists null, the result is pass, weibo, qq, each
     * marked OTHER.
     */
    public List<FooterItem> buildFooterItems(ChannelEntry entry, boolean needIncludePassItem) {
        List<FooterItem> items = new ArrayList<>();
        if (needIncludePassItem) {
            items.add(new FooterItem(getString(R.string.login_footer_item_name_pass), R.drawable.login_pass_icon));
        }
        if (entry.getChannels() != null) {
            // Without configured channel lists, fall back to the default third-party channels
            if (LoginApi.mainChannels == null && LoginApi.otherChannels == null) {
                addChannelItems(items, entry.getChannels(),
                        new String[] {"qq", "weibo", "yiqianbao", "haoyisheng"},
                        FooterItem.LoginType.OTHER);
            }

            // A non-null main list disables the default names even when otherChannels is null.
            if (LoginApi.mainChannels != null) {
                addChannelItems(items, entry.getChannels(), LoginApi.mainChannels, FooterItem.LoginType.MAIN);
            }
            if (LoginApi.otherChannels != null) {
                addChannelItems(items, entry.getChannels(), LoginApi.otherChannels, FooterItem.LoginType.OTHER);
            }
        }
        return items;
    }

    /**
     * The caller is expected to have shown the loading indicator already. Both the response and
     * the error path hide it. Only code "0000" hands the SSO key to the activity; any other code
     * shows a toast.
     */
    public void fetchSsoKey(String sid) {
        LoginApi.requestServerInfo(sid, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                ServerInfoEntry s = new Gson().fromJson(jsonStr, ServerInfoEntry.class);
                if ("0000".equals(s.getCode())) {
                    loginActivity.loginWithSsoKey(s.getConfigs().getSsoKey());
                } else {
                    ToastUtil.show(getActivity(), "登录失败");
                }
                loginActivity.showLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.log("VolleyError=" + volleyError.getMessage());
                loginActivity.showLoading(false);
            }
        });
    }

    /**
     * Items are appended in the order of the channels array, not of linkNames, and names match
     * case-insensitively. A channel that matches two entries in linkNames is added twice. Channels
     * that match no name are skipped.
     */
    public void addChannelItems(List<FooterItem> items, ChannelEntry.Channel[] channels,
            String[] linkNames, FooterItem.LoginType type) {
        for (ChannelEntry.Channel channel : channels) {
            for (String channelName : linkNames) {
                if (channelName.equalsIgnoreCase(channel.getChannel())) {
                    FooterItem item = new FooterItem();
                    item.setName(channel.getName());
                    // The type picks both the URL builder and the login type stored on the item,
                    // so the two always agree.
                    switch (type) {
                        case MAIN:
                            item.setUrl(LoginApi.getMainLoginUrl(channel.getChannel()));
                            item.setLoginType(FooterItem.LoginType.MAIN);
                            break;
                        case OTHER:
                            item.setUrl(LoginApi.getOtherLoginUrl(channel.getChannel()));
                            item.setLoginType(FooterItem.LoginType.OTHER);
                            break;
                    }
                    // The channel's path becomes the footer icon URL.
                    item.setImgUrl(channel.getPath());
                    items.add(item);
                }
            }
        }
    }

    public abstract RightViewType getRightViewType();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host check runs before the cast, so a wrong host fails here with a clear message and
        // not later inside a callback.
        if (!(context instanceof NativeLoginActivity)) {
            throw new RuntimeException("BaseLoginFragment can only be added to the NativeLoginActivity");
        }
        loginActivity = (NativeLoginActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        loginActivity.setTitleText(getTitle());
        // Each case sets both right-side controls, so at most one of them is visible after any
        // screen is created.
        switch (getRightViewType()) {
            case TEXT:
                loginActivity.setRightTextVisible(true);
                loginActivity.setRightButtonVisible(false);
                break;
            case BUTTON:
                loginActivity.setRightTextVisible(false);
                loginActivity.setRightButtonVisible(true);
                break;
            case NONE:
                loginActivity.setRightTextVisible(false);
                loginActivity.setRightButtonVisible(false);
                break;
        }
        // rootView has to be set before initViews, because subclasses look up their views through
        // it, and initData relies on those views already being bound.
        rootView = view;
        initViews();
        initData();
        return view;
    }
}
