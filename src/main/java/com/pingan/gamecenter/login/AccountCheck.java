/*
 * Declares only a nested listener, which is told which FooterItem was clicked.
 */
package com.pingan.gamecenter.login;

import com.pingan.gamecenter.entry.FooterItem;

public interface AccountCheck {
    interface AccountCheckListener {
        void onFooterItemClick(FooterItem item);
    }
}
