/*
 * Constant names must equal the string resource names, because ResourceStrings resolves them
 * through getIdentifier on id.name(). Renaming a constant without renaming the resource makes its
 * lookup fail.
 */
package com.pingan.gamecenter.resource;

/**
 * Names of the game center's string resources, resolved by ResourceStrings.
 */
public enum StringId {
    agree,
    alipay_order_subject,
    cancel,
    err_page,
    error_net_error,
    error_sdcard_error,
    exchange,
    exit_confirm,
    login,
    pay,
    result_fail_exchange,
    result_fail_exchange_content,
    result_fail_pay,
    result_fail_pay_content,
    result_success_exchange,
    result_success_exchange_content,
    result_success_pay,
    result_success_pay_content,
    retry
}
