/*
 * Covers three behaviours of UrlParamUtils. An empty map leaves the URL unchanged. Values are
 * percent-encoded in the map's order, and a null value becomes an empty value. Removing a name
 * drops every occurrence of it.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class UrlParamUtilsTest {

    @Test
    public void noParametersLeaveTheUrlAsItIs() {
        assertEquals("https://www.newsportal.example/page.html",
                UrlParamUtils.appendParams("https://www.newsportal.example/page.html", new HashMap<>()));
    }

    @Test
    public void valuesAreEncodedAndANullValueIsSentEmpty() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The LinkedHashMap keeps q before id, so the query order is fixed. The expected string
        // encodes the space as %20, not +, and also encodes & and =.
        params.put("q", "雨 & 风=1");
        params.put("id", null);
        assertEquals("https://www.newsportal.example/page.html?q=%E9%9B%A8%20%26%20%E9%A3%8E%3D1&id=",
                UrlParamUtils.appendParams("https://www.newsportal.example/page.html", params));
    }

    @Test
    public void removingAParameterLeavesTheOthersWhole() {
        // Both id pairs are removed, whatever their position, and uid=5 is kept intact.
        assertEquals("https://www.newsportal.example/page.html?uid=5",
                UrlParamUtils.removeParams("https://www.newsportal.example/page.html?id=3&uid=5&id=4", "id"));
    }
}
