package net.dravator.jssdk;

/** Screen brightness between the app and the page (window brightness 0..1; negative: system default). */
public class JsBright {
    public float brightness;
}
