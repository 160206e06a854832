/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.UICustomization): the look
 * settings of the service screen; the app subclasses it with its own fields.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
}
