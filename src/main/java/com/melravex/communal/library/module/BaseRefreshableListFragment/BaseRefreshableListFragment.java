/*
 * Runs a paged list around shared flags: mLoaded marks that a first load or refresh has begun,
 * mLoading that a request is running, mHasMore that the last page had items, and mPageIndex the
 * next page to ask for. onCreateView builds the list and hooks pull-down to refreshData and
 * scroll-to-end to loadPage, and onActivityCreated starts firstTimeLoad. Every request goes
 * through loadPage, which keeps one live subscription and replaces it with each new request.
 * Results flow through onNext into the adapter and then to endLoad, which hides the spinners and
 * reports first-load and refresh outcomes to the subclass hooks.
 */
package com.melravex.communal.library.module.BaseRefreshableListFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.melravex.communal.library.R;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.CustomMaskLayer.CustomMaskLayerView;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A paged list: a RecyclerView under an optional title view, with optional header and footer
 * rows, pull-down refresh and load-more at the end as getRecyclerViewPullMode asks. Pages are
 * fetched through callApi(api, pageIndex, pageSize) from page 0; a page with no item ends the
 * loading of more, and a refresh starts again at page 0.
 */
public abstract class BaseRefreshableListFragment<T> extends Fragment {
    /**
     * Passed to callApi as pageSize on every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Kinds of load. endLoad reports LOAD_FIRST to onInitDataResult, LOAD_REFRESH to
     * onRefreshDataResult, and LOAD_MORE to neither.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Created in onCreate, so it exists before the view and before any load.
     */
    protected LinkLinkApi mApi;
    /**
     * Holds the live load subscription; onDestroy clears it.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    protected CustomMaskLayerView loadingView;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Survives view recreation, because initAdapter runs only while this is null; a rebuilt view
     * shows the items already loaded.
     */
    private MyBaseRecyclerAdapter mAdapter;
    /**
     * The request whose results are still wanted. Replacing it drops the older one.
     */
    private Subscription mLoadSubscription;
    /** The page the next load-more asks for. */
    private int mPageIndex;
    /**
     * True from the start of a request until endLoad; it blocks further load-more calls meanwhile.
     */
    private boolean mLoading;
    /**
     * False once a page arrives empty or null, which stops load-more until a page 0 with items
     * comes back.
     */
    private boolean mHasMore = true;
    /**
     * Set by the first load or by any refresh. Load-more waits for it, and firstTimeLoad runs only
     * while it is false.
     */
    private boolean mLoaded;

    /**
     * 实现根据pageIndex 请求URL的加载; null when there is nothing to fetch.
     */
    public abstract Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize);

    /**
     * The items of one page's data.
     */
    public abstract List<T> resolveData(JsonElement data);

    public abstract MyBaseRecyclerAdapter initAdapter();

    /**
     * 设置统一登录token参数: what a silent re-login sends when the session has gone.
     */
    public abstract HashMap<String, String> getAutoLoginParameterMap();

    /**
     * 获取网络地址
     */
    public abstract String getBaseUrl();

    protected abstract RecyclerView.ItemDecoration getRecyclerViewItemDecoration();

    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.BOTH;
    }

    /**
     * After a refresh (or a reload by refreshData) has ended.
     */
    protected void onRefreshDataResult(boolean isSuccess) {
    }

    /**
     * After the first load has ended.
     */
    protected void onInitDataResult(boolean isSuccess) {
    }

    protected View getRecyclerViewHeadView() {
        return null;
    }

    protected View getRecyclerViewFootView() {
        return null;
    }

    /**
     * A view shown above the list.
     */
    protected View getFragmentTitleView() {
        return null;
    }

    /**
     * True when the items come only from initAdapter and nothing is fetched.
     */
    protected boolean localOnly() {
        return false;
    }

    protected boolean isShowLoadingFirstTime() {
        return true;
    }

    public CompositeSubscription getmSubscriptions() {
        return mSubscriptions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = RetrofitAPIManager.provideClientApi(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.library_fragment_refreshable_list, container, false);
        loadingView = (CustomMaskLayerView) root.findViewById(R.id.library_list_loading);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.library_list_refresh);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.library_list_recycler);

        View titleView = getFragmentTitleView();
        if (titleView != null) {
            // A View can have only one parent, so a title view kept from an earlier view is taken
            // off that parent before being added.
            detach(titleView);
            ((FrameLayout) root.findViewById(R.id.library_list_title)).addView(titleView);
        }
        if (mAdapter == null) {
            mAdapter = initAdapter();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration decoration = getRecyclerViewItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        // Wrapping makes the header the first row and the footer the last; with a header, every
        // inner position is shifted by one.
        mRecyclerView.setAdapter(new HeadFootAdapter(mAdapter, getRecyclerViewHeadView(), getRecyclerViewFootView()));

        final RecyclerMode mode = getRecyclerViewPullMode();
        // Pull-down is enabled only for TOP or BOTH. refreshData checks this flag to decide
        // whether to show the spinner.
        mRefreshLayout.setEnabled(mode == RecyclerMode.TOP || mode == RecyclerMode.BOTH);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.library_theme));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });
        // Load-more is wired only for BOTTOM or BOTH.
        if (mode == RecyclerMode.BOTTOM || mode == RecyclerMode.BOTH) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires while scrolling down, with no request running, more pages expected,
                    // the first load begun and remote data, once the last row (footer included) is
                    // visible. With a header, 10 items and a footer, that is position 11 of 12
                    // rows.
                    if (dy > 0 && !mLoading && mHasMore && mLoaded && !localOnly()
                            && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                        loadPage(mPageIndex, LOAD_MORE);
                    }
                }
            });
        }
        return root;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstTimeLoad();
    }

    /**
     * Loads the first page, once; nothing happens before the view exists or after the first
     * load.
     */
    public void firstTimeLoad() {
        // mRecyclerView is null before onCreateView and after onDestroyView. The flag makes a
        // repeat call, such as onActivityCreated on a rebuilt view, do nothing.
        if (mLoaded || mRecyclerView == null) {
            return;
        }
        // Set before the localOnly check, so a local list also counts as loaded.
        mLoaded = true;
        if (localOnly()) {
            return;
        }
        if (isShowLoadingFirstTime()) {
            loadingView.showLoading();
        }
        loadPage(0, LOAD_FIRST);
    }

    /**
     * Reloads the list from page 0.
     */
    public void refresh() {
        refreshData(false);
    }

    public void refreshData() {
        refreshData(false);
    }

    /**
     * Reloads the list from page 0, under the loading view when showLoading is set, else under
     * the pull-down spinner (when the list has one).
     */
    public void refreshData(boolean showLoading) {
        // Does nothing without a view, or for a local list.
        if (mRecyclerView == null || localOnly()) {
            return;
        }
        // Marks the list loaded, so a later firstTimeLoad does not fetch page 0 again.
        mLoaded = true;
        if (showLoading) {
            loadingView.showLoading();
        } else if (mRefreshLayout.isEnabled()) {
            mRefreshLayout.setRefreshing(true);
        }
        loadPage(0, LOAD_REFRESH);
    }

    private void loadPage(final int pageIndex, final int kind) {
        // CompositeSubscription.remove also unsubscribes, so an earlier load still running
        // delivers nothing and only this one lands.
        if (mLoadSubscription != null) {
            mSubscriptions.remove(mLoadSubscription);
        }
        Observable<LinkLinkNetInfo> observable = callApi(mApi, pageIndex, PAGE_SIZE);
        // A null from callApi ends the load at once and reports failure to the hook for its kind.
        if (observable == null) {
            endLoad(kind, false);
            return;
        }
        mLoading = true;
        // The request runs through RxHelper with the parameters from getAutoLoginParameterMap, and
        // its outcome arrives in the observer below.
        mLoadSubscription = RxHelper.getInstance(getActivity()).executeTaskAutoRetry(observable, mApi, new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed request hides the spinners and reports failure, leaving the items and
                // page index as they were.
                endLoad(kind, false);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(LinkLinkNetInfo info) {
                // Once the fragment has left its activity, the result is ignored.
                if (getActivity() == null) {
                    return;
                }
                if (info.isSuccess()) {
                    List<T> items = resolveData(info.getData());
                    // Page 0, whether from a first load or a refresh, replaces the items; later
                    // pages are appended.
                    if (pageIndex == 0) {
                        mAdapter.setData(items);
                    } else {
                        mAdapter.addData(items);
                    }
                    // After page 0 succeeds, the next load-more asks for page 1; a refresh resets
                    // this to 1 as well.
                    mPageIndex = pageIndex + 1;
                    // An empty or null page stops load-more. A refresh that returns items turns it
                    // back on.
                    mHasMore = items != null && !items.isEmpty();
                } else if (!TextUtils.isEmpty(info.getMessage())) {
                    ToastUtil.showCustomMessage(getActivity(), info.getMessage());
                }
                endLoad(kind, info.isSuccess());
            }
        }, getAutoLoginParameterMap());
        mSubscriptions.add(mLoadSubscription);
    }

    private void endLoad(int kind, boolean isSuccess) {
        mLoading = false;
        // After onDestroyView the views are gone, so nothing is hidden and no hook runs.
        if (mRecyclerView == null) {
            return;
        }
        loadingView.dismiss();
        mRefreshLayout.setRefreshing(false);
        if (kind == LOAD_FIRST) {
            onInitDataResult(isSuccess);
        } else if (kind == LOAD_REFRESH) {
            onRefreshDataResult(isSuccess);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is dropped along with the view. mLoading is reset so load-more can
        // start again on a rebuilt view.
        if (mLoadSubscription != null) {
            mSubscriptions.remove(mLoadSubscription);
            mLoadSubscription = null;
        }
        mLoading = false;
        // Detaching the adapter makes HeadFootAdapter unregister from mAdapter, which outlives the
        // view.
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything in the set, including subscriptions that other code added
        // through mSubscriptions or getmSubscriptions.
        mSubscriptions.clear();
    }

    /**
     * Shows the adapter's rows between an optional header row and an optional footer row.
     */
    private static class HeadFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * An inner view type equal to either of these values would be treated as a header or
         * footer row.
         */
        private static final int TYPE_HEAD = Integer.MIN_VALUE;
        private static final int TYPE_FOOT = Integer.MIN_VALUE + 1;
        private final MyBaseRecyclerAdapter inner;
        private final View headView;
        private final View footView;
        private final RecyclerView.AdapterDataObserver observer;

        HeadFootAdapter(MyBaseRecyclerAdapter inner, View headView, View footView) {
            this.inner = inner;
            this.headView = headView;
            this.footView = footView;
            // Every change in the inner adapter becomes a full notifyDataSetChanged here, instead
            // of a range shifted by the header offset.
            observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Inner changes reach this adapter only while it is attached to a RecyclerView.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            inner.unregisterAdapterDataObserver(observer);
        }

        private int headCount() {
            return headView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // Header and footer add one row each when present, so 10 items with both give 12 rows.
            return headCount() + inner.getItemCount() + (footView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headCount()) {
                return TYPE_HEAD;
            }
            // The position after the last inner row is the footer.
            if (position >= headCount() + inner.getItemCount()) {
                return TYPE_FOOT;
            }
            return inner.getItemViewType(position - headCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
                View view = viewType == TYPE_HEAD ? headView : footView;
                // Each new HeadFootAdapter reuses the same header or footer View, so it is taken
                // off any earlier parent first.
                detach(view);
                // Gives the row full width and a height fitted to its content.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Header and footer have nothing to bind. Inner rows are bound at their position minus
            // the header count.
            if (type != TYPE_HEAD && type != TYPE_FOOT) {
                inner.onBindViewHolder(holder, position - headCount());
            }
        }
    }
}
