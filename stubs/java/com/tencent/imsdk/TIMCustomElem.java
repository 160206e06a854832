/* Stand-in for the IM SDK (com.tencent.imsdk): the custom element of a message, carrying the app's own bytes. */
package com.tencent.imsdk;

public class TIMCustomElem {

    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
