/*
 * Holds one event mark as three strings, each with a getter and a setter. eventKey identifies the
 * mark, and url and buttonName stay null when a mark has none.
 */
package cn.syvavan.makemoney.other.evevt_mark;

/**
 * One event mark: its key and the optional url and button name.
 */
public class EventMarkModel {
    private String eventKey;
    private String url;
    private String buttonName;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

}
