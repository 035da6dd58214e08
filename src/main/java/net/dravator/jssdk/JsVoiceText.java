package net.dravator.jssdk;

/** Text recognised from the user's voice, sent to the page. */
public class JsVoiceText {
    public String text;
}
