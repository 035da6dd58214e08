/*
 * Each route wraps its handler so that a thrown RuntimeException or IOException becomes a 500
 * error envelope and the exchange is closed in every case. Port 0 lets the system choose a free
 * loopback port, which url reads back. stop halts the server without delay and interrupts the
 * pool's threads.
 */
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Back-end replacement (the app's servers, https://api.portal.example/ and the static JSON hosts
 * *.example, can't be had): a plain JDK HTTP server on 127.0.0.1 on a free port. The app reaches
 * it through its setting network.RequestInterceptor.BACKEND (system property "app.backend.url"),
 * which sends every request here, path and query kept, with the original host in the
 * "X-Original-Host" header. One handler per API area; all of them work on the data of a
 * {@link Store} that the run or the test fills.
 * <p>
 * {@code Backend b = Backend.start(store); System.setProperty("app.backend.url", b.url()); ... b.stop();}
 */
public final class Backend {

    public final Store store;
    public final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Backend(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        // the longest matching path prefix picks the handler
        route("/auxiliaryapi/api/deviceNo/", new DeviceHandler(store));
        route("/memberapi/api/member/", new MemberHandler(store));
        route("/openOrCloseRecommend", new MemberHandler(store));
        route("/mediaapi/api/media/", new MediaHandler(store));
        route("/rftapi/api/rft/", new RftHandler(store));
        route("/integralapi/api/integral/", new IntegralHandler(store));
        // The JDK's createContext throws IllegalArgumentException when a context already exists
        // for the same path, so a call name that appears twice across these CALLS arrays, or
        // matches a literal route, makes the constructor fail.
        for (String call : CommentHandler.CALLS) route("/contentapi/api/content/" + call, new CommentHandler(store));
        route("/supervisionapi/words/contentCheck", new CommentHandler(store));
        route("/auxiliaryapi/api/speech/", new SpeechHandler(store));
        route("/operationapi/api/operation/push/", new PushHandler(store));
        for (String call : ChannelNewsHandler.CALLS) route("/contentapi/api/content/" + call, new ChannelNewsHandler(store));
        route("/memberapi/qrCode/", new QrCodeHandler(store));
        for (String call : ContentHandler.CALLS) route("/contentapi/api/content/" + call, new ContentHandler(store));
        route("/serviceapi/api/service/ykb/user-auth", new RealNameHandler(store));
        route("/serviceapi/api/service/", new ServiceHandler(store));
        route("/upload/", new UploadHandler(store));
        route("/contentapi/api/content/getDownloadPage", new DownloadPageHandler(store));
        route("/auxiliaryapi/api/statistic/", new StatisticHandler(store));
        route("/auxiliaryapi/api/read/", new StatisticHandler(store));
        route("/planningapi/reporter/", new ReporterHandler(store));
        for (String call : CollectionHandler.CALLS) route("/contentapi/api/content/" + call, new CollectionHandler(store));
        route("/mpapi/api/mp/content/getMyCollectContentList", new CollectionHandler(store));
        route("/mpapi/api/mp/content/delCollect", new CollectionHandler(store));
        route("/operationapi/api/operation/feedback/", new FeedbackHandler(store));
        route("/policyapi/api/policy/", new PolicyHandler(store));
        route("/voteapi/api/vote/", new ActivityHandler(store));
        route("/surveyapi/api/survey/", new ActivityHandler(store));
        route("/entryapi/api/", new ActivityHandler(store));
        route("/sceneapi/api/scene/live/", new LiveHandler(store));
        route("/liveapi/live/", new LiveHandler(store));
        route("/burstapi/api/burst/", new BurstHandler(store));
        route("/leaderapi/api/leader/", new LeaderHandler(store));
        route("/examapi/api/exam/", new ExamHandler(store));
        route("/contentapi/api/styleCard/", new StyleCardHandler(store));
        route("/mpapi/api/mp/comment/", new MediaCommentHandler(store));
        route("/mpapi/api/mp/question/", new MediaAskHandler(store));
        route("/mpapi/api/mp/message/", new MediaAskHandler(store));
        route("/mpapi/api/mp/paipai/", new PaipaiHandler(store));
        route("/paperapi/api/paper/", new PaperHandler(store));
        route("/recom", new RecommendHandler(store));
        route("/contentapi/api/content/getMyCommentList", new MyCommentHandler(store));
        route("/contentapi/api/content/getAtMeCommentList", new MyCommentHandler(store));
        route("/mpapi/api/mp/comment/getMyCommentList", new MyCommentHandler(store));
        route("/mpapi/api/mp/comment/getAtMeCommentList", new MyCommentHandler(store));
        route("/mpapi/api/mp/question/queryQuestionByUser", new MyAskHandler(store));
        route("/mpapi/api/mp/message/queryMessageByUser", new MyAskHandler(store));
        route("/entryapi/third/getUserEntryList", new EntryListHandler(store));
        route("/contentapi/api/content/getAudioListBySort", new AudioHandler(store));
        route("/contentapi/api/topic/getTopicAudioContents", new AudioHandler(store));
        route("/memberapi/api/member/uploadFile", new ProfileAuditHandler(store));
        route("/memberapi/api/member/uploadTempHeadFile", new ProfileAuditHandler(store));
        route("/memberapi/api/member/checkSensitiveWords", new ProfileAuditHandler(store));
        route("/memberapi/api/member/getAliToken", new ProfileAuditHandler(store));
        route("/green/", new ProfileAuditHandler(store));
        route("/activityapi/api/material/", new ShotHandler(store));
        route("/api/account/getAccountDetailList", new O2OAccountHandler(store));
        route("/", new StaticJsonHandler(store));
    }

    public static Backend start(Store store) throws IOException {
        Backend backend = new Backend(store);
        backend.server.start();
        return backend;
    }

    /** Base URL of the server, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A handler that fails answers 500 with the error envelope. */
    public void route(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException | IOException e) {
                Http.error(exchange, 500, String.valueOf(e));
            } finally {
                exchange.close();
                if (Boolean.getBoolean("requests")) { // the start's option requests=true
                    System.out.println("request: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                            + " -> " + exchange.getResponseCode());
                }
            }
        });
    }
}
