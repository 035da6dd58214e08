package net.dravator.jssdk;

/** A voice clip sent to or from a page: its data (base64 data url). */
public class JsVoice {
    public String data;

    public void setData(String data) {
        this.data = data;
    }
}
