/*
 * Subclasses the Getui SDK's PushService with no added behavior.
 */
package cn.syvavan.makemoney.other.getui;

import com.igexin.sdk.PushService;

public class GTuiService extends PushService {
}
