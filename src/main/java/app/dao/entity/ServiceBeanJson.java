/*
 * Round-trips a service bean through JSON with one Gson instance, so serialize and deserialize
 * apply the same field mapping.
 */
package app.dao.entity;

import com.google.gson.Gson;
import com.dravator.basic.dao.model.response.user.ServiceBean;

public class ServiceBeanJson {

    public Gson gson = new Gson();

    public String serialize(ServiceBean bean) {
        return gson.toJson(bean);
    }

    public ServiceBean deserialize(String json) {
        return gson.fromJson(json, ServiceBean.class);
    }
}
