package app.search2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import api.NewsApi;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Suggestions while typing a search: the hot words that contain the typed text; choosing one
 * hands it to the listener.
 */
public class SearchResultFragment extends Fragment {

    public interface OnAuxiliaryClickListener {
        void onAuxiliaryClick(String auxiliary);
    }

    private OnAuxiliaryClickListener listener;
    private Disposable request;

    public static SearchResultFragment newInstance(String searchKey) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    /** A result list instead: the titles of the contents of these types (comma-separated codes) that the search finds. */
    public static SearchResultFragment newInstance(String searchKey, String types) {
        SearchResultFragment fragment = newInstance(searchKey);
        fragment.getArguments().putString("types", types);
        return fragment;
    }

    public void setOnAuxiliaryClickListener(OnAuxiliaryClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String key = getArguments() == null ? "" : getArguments().getString("search_key", "");
        List<String> words = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, words);
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onAuxiliaryClick(words.get(position));
        });
        String types = getArguments() == null ? null : getArguments().getString("types");
        if (types != null) {
            ClassifySearchNewsParam param = new ClassifySearchNewsParam(types, key);
            request = Observable.fromCallable(() -> DataApi.contents(RetrofitManager.getInstance().create(NewsApi.class).searchContentsV2(param.getMap())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        words.clear();
                        if (result.getList() != null) {
                            for (NewsItemBean item : result.getList()) {
                                words.add(item.getTitle());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }, Throwable::printStackTrace);
            return listView;
        }
        request = RetrofitManager.getInstance().create(NewsApi.class).getHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    words.clear();
                    for (String word : list) {
                        if (!TextUtils.isEmpty(word) && (TextUtils.isEmpty(key) || word.contains(key))) {
                            words.add(word);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
        return listView;
    }

    @Override
    public void onDestroyView() {
        if (request != null) request.dispose();
        super.onDestroyView();
    }
}
