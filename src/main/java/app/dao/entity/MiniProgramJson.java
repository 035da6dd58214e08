/*
 * Converts a mini program bean to a JSON string, using one Gson instance held by each object.
 */
package app.dao.entity;

import com.google.gson.Gson;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

public class MiniProgramJson {

    public Gson gson = new Gson();

    public String serialize(MiniProgramBean bean) {
        return gson.toJson(bean);
    }
}
