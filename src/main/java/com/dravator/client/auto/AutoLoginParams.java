package com.dravator.client.auto;

/**
 * A web page's request to log in, with the page to load once logged in.
 */
public class AutoLoginParams {
    public String ryredirect;

    public AutoLoginParams(String ryredirect) {
        this.ryredirect = ryredirect;
    }

    public String getRyredirect() {
        return ryredirect;
    }
}
