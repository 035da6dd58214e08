/*
 * Each request method builds a fresh NewsApi proxy from the shared Retrofit manager and enqueues
 * the call with a Reply. The Reply checks the released flag and the status before reaching a
 * listener. The three listeners and the view are plain fields set by setters, and several alias
 * methods forward to the same calls. Only deletes go through RxJava, and only those subscriptions
 * sit in the disposable set that release clears.
 */
package app.presenter;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import api.NewsApi;
import app.event.DeleteCommentEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests of the news comment sheet: first-level and reply pages, posting, praising and
 * deleting comments. Results go to the load and action listeners on the main thread; a failed
 * request goes to handleRequestError, a refused one (status not OK) to the view's handleErrorMsg.
 * A delete is announced with a DeleteCommentEvent. After release nothing is reported.
 */
public class CommentPresenter {

    public interface CommentLoadListener {
        void handleNormalComments(CommentListResult result);

        void handleNormalChildComments(CommentListResult result);

        void handleRequestError(String msg, int code);
    }

    public interface CommentActionListener {
        void addCommentSuccess(String msg, CommentBean item, String firstCommentId);

        void addCommentSuccess(String msg);

        void addCommentFailure(int code, String msg);

        default void praiseSuccess(int praiseNum, int isPraise, String commentId) {
        }

        default void delPraiseSuccess(int praiseNum, int isPraise, String commentId) {
        }
    }

    public interface CommentPresenterView {
        void handleErrorMsg(int code, String msg);
    }

    public final Context context;
    public CommentLoadListener loadListener;
    public CommentActionListener actionListener;
    public CommentPresenterView view;
    /**
     * Set by release and never reset; every Reply and both delete callbacks check it before
     * reporting anything.
     */
    public boolean released;
    /**
     * Holds only delete subscriptions. Enqueued Retrofit calls are not tracked here, so release
     * cannot cancel them and relies on the flag to drop their results.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CommentPresenter(Context context) {
        this.context = context;
    }

    public void setLoadListener(CommentLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setView(CommentPresenterView view) {
        this.view = view;
    }

    public NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    public void loadFirstComments(GetFirstCommentListParams params) {
        // The params object supplies the query map, and the answer goes through Reply, so only a
        // successful body reaches handleNormalComments.
        api().getFirstCommentList(params.getMap()).enqueue(new Reply<CommentListResult>() {
            @Override
            void onOk(CommentListResult result) {
                loadListener.handleNormalComments(result);
            }
        });
    }

    public void loadChildComments(GetChildCommentListParams params) {
        api().getChildCommentList(params.getMap()).enqueue(new Reply<CommentListResult>() {
            @Override
            void onOk(CommentListResult result) {
                loadListener.handleNormalChildComments(result);
            }
        });
    }

    public void addComment(AddCommentParams params) {
        api().addComment(params.getMap()).enqueue(new Reply<AddCommentResponse>() {
            @Override
            void onOk(AddCommentResponse result) {
                CommentBean item = result.getData();
                // A success without data still counts, and the short callback gets only the
                // message. With data, the new comment and the id from its getFirstCommentId go to
                // the long form.
                if (item == null) {
                    actionListener.addCommentSuccess(result.msg);
                } else {
                    actionListener.addCommentSuccess(result.msg, item, item.getFirstCommentId());
                }
            }

            // A refused post goes to addCommentFailure instead of the view's handleErrorMsg, which
            // the other requests use.
            @Override
            void onRefused(int code, String msg) {
                actionListener.addCommentFailure(code, msg);
            }
        });
    }

    public void praise(boolean praise, NormalCommentPraiseParams params) {
        HashMap<String, String> map = params.getMap();
        // Read before the call is enqueued and captured by the callback, which passes it on with
        // the new count.
        String commentId = map.get("commentId");
        // The flag picks the endpoint: true adds a praise, false removes one; the same map goes to
        // either.
        Call<CommentPraiseBean> call = praise ? api().addCommentPraise(map) : api().delCommentPraise(map);
        call.enqueue(new Reply<CommentPraiseBean>() {
            @Override
            void onOk(CommentPraiseBean result) {
                if (praise) {
                    // The praised state is reported as a constant, 1 after adding and 0 after
                    // removing, beside the count from the response.
                    actionListener.praiseSuccess(result.getPraiseNum(), 1, commentId);
                } else {
                    actionListener.delPraiseSuccess(result.getPraiseNum(), 0, commentId);
                }
            }
        });
    }

    public void deleteComment(String commentId, boolean firstComment) {
        // Runs the delete on the io scheduler and delivers on the main thread; the subscription
        // joins disposables so that release can cancel it.
        disposables.add(api().delMyComment(new IdParam(commentId).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!released) {
                        // The event carries the server's success flag, so a refused delete still
                        // posts an event, with false.
                        EventBus.getDefault().post(new DeleteCommentEvent(commentId, response.isSuccess(), firstComment));
                    }
                }, error -> {
                    if (!released) {
                        // A transport error also posts an event, always with false, so listeners
                        // hear one outcome per delete unless release came first.
                        EventBus.getDefault().post(new DeleteCommentEvent(commentId, false, firstComment));
                    }
                }));
    }

    /**
     * The alias methods below forward unchanged to the setters and loaders above.
     */
    public void setCommentLoadListener(CommentLoadListener loadListener) {
        setLoadListener(loadListener);
    }

    public void setCommentActionListener(CommentActionListener actionListener) {
        setActionListener(actionListener);
    }

    public void setPresenterView(CommentPresenterView view) {
        setView(view);
    }

    public void getFirstCommentList(GetFirstCommentListParams params) {
        loadFirstComments(params);
    }

    public void requestComments(GetFirstCommentListParams params) {
        loadFirstComments(params);
    }

    public void getChildComments(GetChildCommentListParams params) {
        loadChildComments(params);
    }

    public void praiseComment(boolean praise, NormalCommentPraiseParams params) {
        praise(praise, params);
    }

    public void destroy() {
        release();
    }

    public void release() {
        // The flag covers the enqueued Retrofit calls, whose callbacks still arrive; clearing
        // disposes the delete subscriptions.
        released = true;
        disposables.clear();
    }

    /**
     * Hands an answer to onOk when its status is OK, else to onRefused; drops it after release.
     */
    public abstract class Reply<T extends BaseResponse> implements Callback<T> {
        /**
         * Each request supplies what a successful body means for it.
         */
        abstract void onOk(T result);

        /**
         * Refusals go to the view by default if one is set; otherwise they are dropped.
         */
        void onRefused(int code, String msg) {
            if (view != null) {
                view.handleErrorMsg(code, msg);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (released) {
                return;
            }
            T body = response.body();
            // A null body, as on an HTTP error status, goes to the load listener with the HTTP
            // message and code, for example 500, even for post or praise calls.
            if (body == null) {
                if (loadListener != null) {
                    loadListener.handleRequestError(response.message(), response.code());
                }
            } else if (body.isSuccess()) {
                onOk(body);
            } else {
                // A body with a non-OK status hands its own status and msg to onRefused.
                onRefused(body.status, body.msg);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (!released && loadListener != null) {
                // Network failures carry code -1, and String.valueOf turns a null message into the
                // text "null".
                loadListener.handleRequestError(String.valueOf(t.getMessage()), -1);
            }
        }
    }
}
