/*
 * Turns a Retrofit response whose body is a JSON array into an AreaListBean. Each array element is
 * re-serialized and read by Gson as an AreaBean, and the list is stored after the bean is marked
 * OK. A non-2xx response instead copies the error body text and the HTTP code into the bean and
 * flags it unsuccessful.
 */
package app.config;

import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import retrofit2.Response;
public class AreaResponseParser {
    public static AreaListBean parseAreaList(Response<ResponseBody> response) {
        AreaListBean areaListBean = new AreaListBean();
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                // string() reads the whole body at once, and it cannot be read a second time.
                String responseText = responseBody.string();
                JSONArray jsonArray = new JSONArray(responseText);
                List<AreaBean> out = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AreaBean area = new Gson().fromJson(jsonObject.toString(), AreaBean.class);
                    out.add(area);
                }
                areaListBean.statusOK();
                areaListBean.setAreas(out);
            } else {
                areaListBean._response = response.errorBody().string();
                areaListBean._responseCode = response.code();
                areaListBean._success = false;
            }
        } catch (JSONException | IOException e) {
            // Parse and read errors are only printed, so the caller still gets the bean as built
            // so far, with statusOK never called and no list set.
            e.printStackTrace();
        }
        return areaListBean;
    }
}
