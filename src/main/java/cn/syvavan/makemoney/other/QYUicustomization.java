/*
 * Bundles a set of chat-screen display options as public fields, each with a plain getter and
 * setter, and has no logic of its own. Because it extends the SDK's UICustomization, an instance
 * can go wherever that type is expected. Values are stored and read back unchanged with no range
 * checks, so callers own their validity. Every field except titleCenter starts at the Java default
 * of 0, 0f, false or null.
 */
package cn.syvavan.makemoney.other;

import com.qiyukf.unicorn.api.UICustomization;

public class QYUicustomization extends UICustomization {

    /**
     * Any int is accepted and kept as given; it reads 0 until something sets it.
     */
    public int titleBarStyle;

    /**
     * The only field with a non-default start value, so a fresh instance reports true from
     * isTitleCenter until setTitleCenter(false) or a direct write changes it.
     */
    public boolean titleCenter = true;


    /**
     * Null until set; the String is kept as given, with no parsing or check that it points
     * anywhere.
     */
    public String msgBackgroundUri;

    /**
     * Stored as a plain int, so a color value of 0 cannot be told apart from one that was never
     * set.
     */
    public int msgBackgroundColor;

    /**
     * Zero until set; negative values are not rejected here.
     */
    public int msgListViewDividerHeight;

    /**
     * Both avatar flags start false, so nothing is hidden unless a setter or a direct write turns
     * it on.
     */
    public boolean hideLeftAvatar;

    public boolean hideRightAvatar;

    /**
     * An int code with no range enforced here; 0 until set.
     */
    public int avatarShape;

    /**
     * The left and right avatar strings are independent and both start null.
     */
    public String leftAvatar;

    public String rightAvatar;

    public int tipsTextColor;

    /**
     * Text sizes in this class are floats and start at 0f until set.
     */
    public float tipsTextSize;

    /**
     * This and the following background and animation fields are plain ints starting at 0; each
     * side is set separately, so changing one side leaves the other as it was.
     */
    public int msgItemBackgroundLeft;

    public int msgItemBackgroundRight;

    public int msgRichTextItemBackgroundLeft;

    public int msgRichTextItemBackgroundRight;

    public int audioMsgAnimationLeft;

    public int audioMsgAnimationRight;

    /**
     * The text color and the hyperlink color for each side are separate fields, so setting one
     * does not change the other.
     */
    public int textMsgColorLeft;

    public int hyperLinkColorLeft;

    public int textMsgColorRight;

    public int hyperLinkColorRight;

    /**
     * One size serves both sides, unlike the paired color fields above it.
     */
    public float textMsgSize;

    public int inputTextColor;

    public float inputTextSize;

    /**
     * The top bar's background color, text color and text size are three separate fields with no
     * shared default beyond 0 and 0f.
     */
    public int topTipBarBackgroundColor;

    public int topTipBarTextColor;

    public float topTipBarTextSize;

    /**
     * Both a resource id and a color are kept for the title background; nothing in this class
     * decides between them when both are set.
     */
    public int titleBackgroundResId;

    public int titleBackgroundColor;

    public int buttonBackgroundColorList;

    public int buttonTextColor;

    /**
     * The two audio flags are separate; setting hideAudio leaves hideAudioWithRobot unchanged, and
     * the reverse.
     */
    public boolean hideAudio;

    public boolean hideAudioWithRobot;

    public boolean hideEmoji;

    /**
     * An int code stored as given; 0 until set.
     */
    public int screenOrientation;

    public boolean hideKeyboardOnEnterConsult;

    /**
     * Getters return the field directly, so because the fields are public, a direct write is seen
     * here at once.
     */
    public String getMsgBackgroundUri() {
        return msgBackgroundUri;
    }

    public int getMsgBackgroundColor() {
        return msgBackgroundColor;
    }

    public int getMsgListViewDividerHeight() {
        return msgListViewDividerHeight;
    }

    public boolean isHideLeftAvatar() {
        return hideLeftAvatar;
    }

    public boolean isHideRightAvatar() {
        return hideRightAvatar;
    }

    public int getAvatarShape() {
        return avatarShape;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public int getTipsTextColor() {
        return tipsTextColor;
    }

    public float getTipsTextSize() {
        return tipsTextSize;
    }

    public int getMsgItemBackgroundLeft() {
        return msgItemBackgroundLeft;
    }

    public int getMsgItemBackgroundRight() {
        return msgItemBackgroundRight;
    }

    public int getMsgRichTextItemBackgroundLeft() {
        return msgRichTextItemBackgroundLeft;
    }

    public int getMsgRichTextItemBackgroundRight() {
        return msgRichTextItemBackgroundRight;
    }

    public int getAudioMsgAnimationLeft() {
        return audioMsgAnimationLeft;
    }

    public int getAudioMsgAnimationRight() {
        return audioMsgAnimationRight;
    }

    public int getTextMsgColorLeft() {
        return textMsgColorLeft;
    }

    public int getHyperLinkColorLeft() {
        return hyperLinkColorLeft;
    }

    public int getTextMsgColorRight() {
        return textMsgColorRight;
    }

    public int getHyperLinkColorRight() {
        return hyperLinkColorRight;
    }

    public float getTextMsgSize() {
        return textMsgSize;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public float getInputTextSize() {
        return inputTextSize;
    }

    public int getTopTipBarBackgroundColor() {
        return topTipBarBackgroundColor;
    }

    public int getTopTipBarTextColor() {
        return topTipBarTextColor;
    }

    public float getTopTipBarTextSize() {
        return topTipBarTextSize;
    }

    public int getTitleBackgroundResId() {
        return titleBackgroundResId;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getTitleBarStyle() {
        return titleBarStyle;
    }

    public boolean isTitleCenter() {
        return titleCenter;
    }

    public int getButtonBackgroundColorList() {
        return buttonBackgroundColorList;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public boolean isHideAudio() {
        return hideAudio;
    }

    public boolean isHideAudioWithRobot() {
        return hideAudioWithRobot;
    }

    public boolean isHideEmoji() {
        return hideEmoji;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isHideKeyboardOnEnterConsult() {
        return hideKeyboardOnEnterConsult;
    }

    /**
     * Setters store the argument as is, null included, and return nothing, so calls cannot be
     * chained.
     */
    public void setMsgBackgroundUri(String msgBackgroundUri) {
        this.msgBackgroundUri = msgBackgroundUri;
    }

    public void setMsgBackgroundColor(int msgBackgroundColor) {
        this.msgBackgroundColor = msgBackgroundColor;
    }

    public void setMsgListViewDividerHeight(int msgListViewDividerHeight) {
        this.msgListViewDividerHeight = msgListViewDividerHeight;
    }

    public void setHideLeftAvatar(boolean hideLeftAvatar) {
        this.hideLeftAvatar = hideLeftAvatar;
    }

    public void setHideRightAvatar(boolean hideRightAvatar) {
        this.hideRightAvatar = hideRightAvatar;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public void setTipsTextColor(int tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
    }

    public void setTipsTextSize(float tipsTextSize) {
        this.tipsTextSize = tipsTextSize;
    }

    public void setMsgItemBackgroundLeft(int msgItemBackgroundLeft) {
        this.msgItemBackgroundLeft = msgItemBackgroundLeft;
    }

    public void setMsgItemBackgroundRight(int msgItemBackgroundRight) {
        this.msgItemBackgroundRight = msgItemBackgroundRight;
    }

    public void setMsgRichTextItemBackgroundLeft(int msgRichTextItemBackgroundLeft) {
        this.msgRichTextItemBackgroundLeft = msgRichTextItemBackgroundLeft;
    }

    public void setMsgRichTextItemBackgroundRight(int msgRichTextItemBackgroundRight) {
        this.msgRichTextItemBackgroundRight = msgRichTextItemBackgroundRight;
    }

    public void setAudioMsgAnimationLeft(int audioMsgAnimationLeft) {
        this.audioMsgAnimationLeft = audioMsgAnimationLeft;
    }

    public void setAudioMsgAnimationRight(int audioMsgAnimationRight) {
        this.audioMsgAnimationRight = audioMsgAnimationRight;
    }

    public void setTextMsgColorLeft(int textMsgColorLeft) {
        this.textMsgColorLeft = textMsgColorLeft;
    }

    public void setHyperLinkColorLeft(int hyperLinkColorLeft) {
        this.hyperLinkColorLeft = hyperLinkColorLeft;
    }

    public void setTextMsgColorRight(int textMsgColorRight) {
        this.textMsgColorRight = textMsgColorRight;
    }

    public void setHyperLinkColorRight(int hyperLinkColorRight) {
        this.hyperLinkColorRight = hyperLinkColorRight;
    }

    public void setTextMsgSize(float textMsgSize) {
        this.textMsgSize = textMsgSize;
    }

    public void setInputTextColor(int inputTextColor) {
        this.inputTextColor = inputTextColor;
    }

    public void setInputTextSize(float inputTextSize) {
        this.inputTextSize = inputTextSize;
    }

    public void setTopTipBarBackgroundColor(int topTipBarBackgroundColor) {
        this.topTipBarBackgroundColor = topTipBarBackgroundColor;
    }

    public void setTopTipBarTextColor(int topTipBarTextColor) {
        this.topTipBarTextColor = topTipBarTextColor;
    }

    public void setTopTipBarTextSize(float topTipBarTextSize) {
        this.topTipBarTextSize = topTipBarTextSize;
    }

    public void setTitleBackgroundResId(int titleBackgroundResId) {
        this.titleBackgroundResId = titleBackgroundResId;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public void setTitleBarStyle(int titleBarStyle) {
        this.titleBarStyle = titleBarStyle;
    }


    /**
     * Besides a direct write, this is the only way to move titleCenter off its true default.
     */
    public void setTitleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
    }


    public void setButtonBackgroundColorList(int buttonBackgroundColorList) {
        this.buttonBackgroundColorList = buttonBackgroundColorList;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setHideAudio(boolean hideAudio) {
        this.hideAudio = hideAudio;
    }

    public void setHideAudioWithRobot(boolean hideAudioWithRobot) {
        this.hideAudioWithRobot = hideAudioWithRobot;
    }

    public void setHideEmoji(boolean hideEmoji) {
        this.hideEmoji = hideEmoji;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * No setter notifies a listener or triggers any update; the object only holds values.
     */
    public void setHideKeyboardOnEnterConsult(boolean hideKeyboardOnEnterConsult) {
        this.hideKeyboardOnEnterConsult = hideKeyboardOnEnterConsult;
    }
}
