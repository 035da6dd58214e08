package app.util2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class UrlParamUtilsTest {

    @Test
    public void noParametersLeaveTheUrlAsItIs() {
        assertEquals("https://www.newsportal.example/page.html",
                UrlParamUtils.appendParams("https://www.newsportal.example/page.html", new HashMap<>()));
    }

    @Test
    public void removingAParameterLeavesTheOthersWhole() {
        assertEquals("https://www.newsportal.example/page.html?uid=5",
                UrlParamUtils.removeParams("https://www.newsportal.example/page.html?id=3&uid=5&id=4", "id"));
    }
}
