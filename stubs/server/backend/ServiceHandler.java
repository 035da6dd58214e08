package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * serviceapi/api/service/ (the service hall): the service groups of one level (by pid, "" for the
 * top) each with its services, the services of one group, and each user's common ("frequent")
 * services, read and cleared, and (ykb/url-auth) a ticket for a signed-in member opening a service's page. Works on the Store's service groups and services.
 */
public class ServiceHandler implements HttpHandler {

    public final Store store;

    public ServiceHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = Http.params(exchange);
        String userId = params.get("userId");
        switch (call) {
            case "getLevelAndServiceList": {
                String pid = params.getOrDefault("pid", "");
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> group : store.serviceGroups) {
                    if (Objects.equals(String.valueOf(group.getOrDefault("pid", "")), pid)) {
                        Map<String, Object> answer = new java.util.LinkedHashMap<>(group);
                        answer.put("serviceList", servicesOf(String.valueOf(group.get("id"))));
                        groups.add(answer);
                    }
                }
                list(exchange, groups);
                return;
            }
            case "getServiceListByGroupId":
                list(exchange, servicesOf(params.get("groupId")));
                return;
            case "getUserFrequentService": {
                List<Object> services = new ArrayList<>();
                for (String id : store.frequentServices.getOrDefault(String.valueOf(userId), Set.of())) {
                    for (Map<String, Object> service : store.services) {
                        if (id.equals(service.get("id"))) {
                            services.add(service);
                        }
                    }
                }
                list(exchange, services);
                return;
            }
            case "url-auth": {
                // a service page of the hall opened by a signed-in member: its link with a ticket for that member
                String url = params.get("serviceUrl");
                boolean listed = store.services.stream().anyMatch(service -> Objects.equals(service.get("url"), url));
                if (store.memberById(String.valueOf(userId)) == null || !listed) {
                    Http.json(exchange, 200, Http.envelope(400, listed ? "请先登录" : "服务不存在", null));
                    return;
                }
                String ticket = java.util.UUID.randomUUID().toString().replace("-", "");
                store.serviceTickets.put(ticket, userId + " " + url);
                Map<String, Object> answer = Http.envelope(200, "", null);
                answer.put("url", url + (url.contains("?") ? "&" : "?") + "ticket=" + ticket);
                Http.json(exchange, 200, answer);
                return;
            }
            case "delUserFrequentService": {
                // the call clears the user's (or, signed out, the device's) common services
                Set<String> mine = store.frequentServices.get(String.valueOf(userId));
                if (mine != null) {
                    mine.clear();
                }
                Http.json(exchange, 200, Http.envelope(200, "", null));
                return;
            }
            default:
                Http.error(exchange, 404, "not found: " + path);
        }
    }

    private List<Object> servicesOf(String groupId) {
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> service : store.services) {
            if (Objects.equals(String.valueOf(service.get("groupId")), groupId)) {
                services.add(service);
            }
        }
        return services;
    }

    private static void list(HttpExchange exchange, List<Object> list) throws IOException {
        Map<String, Object> answer = Http.envelope(200, "", null);
        answer.put("list", list);
        Http.json(exchange, 200, answer);
    }
}
