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
}
