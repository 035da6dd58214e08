/*
 * Sends the comment sheet's requests through MediaCommentApi and sorts every answer through the
 * shared Reply class. A missing body or a transport failure goes to the listener's
 * handleRequestError. A success goes to the request's own onOk, and a refusal goes to onRefused.
 * Listener, callback and view are set independently, each through one of several alias setters.
 * The page and action handlers call listener and callback directly, so set them before sending.
 * The destroyed flag, once set by destroy or release, is never cleared, so answers that arrive
 * later are dropped.
 */
package presenter;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import event.CommentDeleteEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests of the media comment sheet: comment and reply pages, posting, praising and deleting.
 * Results go to the listener (pages) and the callback (actions) on the main thread; a failed
 * request goes to handleRequestError, a refused one to the view's handleErrorMsg. A done delete is
 * announced with a CommentDeleteEvent. After destroy nothing is reported.
 */
public class CommentPresenter {

    /**
     * Receives comment and reply pages. It is also the only receiver of HTTP and network errors,
     * for every request, including posts, praises and deletes.
     */
    public interface CommentPresenterListener {
        void handleMComments(MNewsCommentListResponse content);

        void handleMChildComments(MNewsCommentListResponse content, String commentId);

        void handleRequestError(String msg, int code);
    }

    /**
     * Outcomes of actions; the message-only addMCommentSuccess is used when an accepted comment
     * comes back without an id.
     */
    public interface CommentPresenterCallback {
        void addMCommentSuccess(String msg, MNewsCommentResponse newlyAdded);

        void addMChildCommentSuccess(String msg, String commentId, MNewsCommentResponse newlyAddedChild);

        void addMCommentSuccess(String msg);

        void addMCommentFailure(int errorId, String msg);

        void praiseSuccess(int praiseNum, int code, String commentId);

        void delPraiseSuccess(int praiseNum, int code, String commentId);
    }

    /**
     * Receives server refusals of every request except posting a comment, and only while a view is
     * set.
     */
    public interface CommentPresenterView {
        void handleErrorMsg(int errorId, String msg);
    }

    public final Context context;
    public CommentPresenterListener listener;
    public CommentPresenterCallback callback;
    public CommentPresenterView view;
    /**
     * One-way: nothing in this class resets it to false.
     */
    public boolean destroyed;

    public CommentPresenter(Context context) {
        this.context = context;
    }

    public void setCommentListener(CommentPresenterListener listener) {
        this.listener = listener;
    }

    public void setCommentCallback(CommentPresenterCallback callback) {
        this.callback = callback;
    }

    public void setCommentView(CommentPresenterView view) {
        this.view = view;
    }

    /**
     * setListener and attachListener both forward to setCommentListener, as the callback and view
     * aliases do; each alias writes the same field, so the last call wins.
     */
    public void setListener(CommentPresenterListener listener) {
        setCommentListener(listener);
    }

    public void attachListener(CommentPresenterListener listener) {
        setCommentListener(listener);
    }

    public void setCallback(CommentPresenterCallback callback) {
        setCommentCallback(callback);
    }

    public void attachCallback(CommentPresenterCallback callback) {
        setCommentCallback(callback);
    }

    public void setView(CommentPresenterView view) {
        setCommentView(view);
    }

    public void attachView(CommentPresenterView view) {
        setCommentView(view);
    }

    /**
     * Asks RetrofitManager for a MediaCommentApi on each request, so the base URL and client are
     * whatever RetrofitManager holds at that moment.
     */
    public MediaCommentApi api() {
        return RetrofitManager.getInstance().create(MediaCommentApi.class);
    }

    public void queryComments(MQueryCommentsParams params) {
        api().getCommentList(params.getMap()).enqueue(new Reply<MNewsCommentListResponse>() {
            @Override
            void onOk(MNewsCommentListResponse result) {
                listener.handleMComments(result);
            }
        });
    }

    public void queryChildComments(MQueryChildCommentsParams params) {
        HashMap<String, String> map = params.getMap();
        // Read before sending, so the answer can be handed back with the id of the comment whose
        // replies it lists.
        String commentId = map.get("id");
        api().getChildCommentList(map).enqueue(new Reply<MNewsCommentListResponse>() {
            @Override
            void onOk(MNewsCommentListResponse result) {
                listener.handleMChildComments(result, commentId);
            }
        });
    }

    public void addFirstComment(MAddFirstCommentParams params) {
        api().addComment(params.getMap()).enqueue(new AddReply(null));
    }

    public void addChildComment(MAddChildCommentParams params) {
        HashMap<String, String> map = params.getMap();
        // When the params carry no "firstCommentId", map.get returns null and AddReply then
        // reports the post as a first-level comment.
        api().addComment(map).enqueue(new AddReply(map.get("firstCommentId")));
    }

    public void praiseComment(boolean praise, MCommentPraiseParams params) {
        HashMap<String, String> map = params.getMap();
        String commentId = map.get("id");
        // The same map goes to either endpoint; the same flag later picks praiseSuccess or
        // delPraiseSuccess, with the server's status passed on as the code.
        Call<MNewsCommentResponse> call = praise ? api().addCommentPraise(map) : api().delCommentPraise(map);
        call.enqueue(new Reply<MNewsCommentResponse>() {
            @Override
            void onOk(MNewsCommentResponse result) {
                if (praise) {
                    callback.praiseSuccess(result.getPraiseNum(), result.status, commentId);
                } else {
                    callback.delPraiseSuccess(result.getPraiseNum(), result.status, commentId);
                }
            }
        });
    }

    public void praise(boolean praise, MCommentPraiseParams params) {
        praiseComment(praise, params);
    }

    public void deleteComment(String commentId, int level) {
        // The delete fields are IdParam's map plus the level, e.g. commentId "42" and level 2 give
        // IdParam's fields and level="2".
        HashMap<String, String> map = new IdParam(commentId).getMap();
        map.put("level", String.valueOf(level));
        api().delComment(map).enqueue(new Reply<BaseResponse>() {
            @Override
            void onOk(BaseResponse result) {
                // A successful delete is reported only through this event, carrying the same id
                // and level, and never to the callback.
                EventBus.getDefault().post(new CommentDeleteEvent(commentId, level));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public void release() {
        destroy();
    }

    /**
     * A first-level comment (firstCommentId null) or a reply to firstCommentId; an answer without
     * the new comment's id (held for review) only gets the message.
     */
    public class AddReply extends Reply<MNewsCommentResponse> {
        public final String firstCommentId;

        AddReply(String firstCommentId) {
            this.firstCommentId = firstCommentId;
        }

        @Override
        void onOk(MNewsCommentResponse result) {
            if (result.getId() == null) {
                callback.addMCommentSuccess(result.msg);
            } else if (firstCommentId == null) {
                callback.addMCommentSuccess(result.msg, result);
            } else {
                callback.addMChildCommentSuccess(result.msg, firstCommentId, result);
            }
        }

        /**
         * Refused posts go to the callback's addMCommentFailure with the server status and message
         * instead of to the view.
         */
        @Override
        void onRefused(int code, String msg) {
            callback.addMCommentFailure(code, msg);
        }
    }

    /**
     * Shared handling of each answer. Subclasses supply onOk and may replace onRefused; the
     * destroyed check comes before any dispatch.
     */
    public abstract class Reply<T extends BaseResponse> implements Callback<T> {
        abstract void onOk(T result);

        void onRefused(int code, String msg) {
            if (view != null) {
                view.handleErrorMsg(code, msg);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (destroyed) {
                return;
            }
            // Retrofit gives a null body for a non-2xx response or an empty one, so the HTTP
            // message and code are reported instead.
            T body = response.body();
            if (body == null) {
                if (listener != null) {
                    listener.handleRequestError(response.message(), response.code());
                }
            } else if (body.isSuccess()) {
                onOk(body);
            } else {
                // A body that arrived but is not a success is a refusal, passed on with the
                // server's own status and message.
                onRefused(body.status, body.msg);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (!destroyed && listener != null) {
                // -1 stands where no HTTP code exists; String.valueOf turns a null exception
                // message into the text "null".
                listener.handleRequestError(String.valueOf(t.getMessage()), -1);
            }
        }
    }
}
