/*
 * Holds the app's two custom permission names as string constants.
 */
package cn.syvavan.makemoney;

public final class Manifest {
  public static final class permission {
    public static final String bridge = "cn.syvavan.makemoney.andpermission.bridge";

    public static final String makemoney = "getui.permission.GetuiService.cn.syvavan.makemoney";
  }
}
