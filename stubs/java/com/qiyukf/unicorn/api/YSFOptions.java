/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.YSFOptions): the options handed
 * to Unicorn.init (the screen's UICustomization).
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
