// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), RecyclerView adapters; written from the app's calls, not the library source.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView.Adapter over a
 * List (mData, kept by reference) that inflates the item layout by res id and calls
 * convert(helper, item) to bind each row. It also gives:
 * item click / long click listeners (on the whole row) and child click listeners (views named by
 * BaseViewHolder.addOnClickListener); an empty view shown while the list is empty; a load-more
 * footer (built in code) that calls RequestLoadMoreListener.onLoadMoreRequested when it is bound,
 * ended by loadMoreComplete / loadMoreEnd / loadMoreFail (a tap asks again), hidden by
 * setEnableLoadMore(false); and expand / collapse of AbstractExpandableItem rows.
 * Rows are plain positions in mData (no header or footer views).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View types of the rows that are not data items. */
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_END = 3;
    private static final int LOAD_MORE_END_GONE = 4;
    private static final int LOAD_MORE_FAIL = 5;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mLoading = false;
    private boolean mLoadMoreEnable = true;
    private FrameLayout mEmptyLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one data row.
     */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    /**
     * The list shown (the same object as given to the constructor or setNewData).
     */
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Shows a new list (null = empty) and resets load-more to its start state.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoading = false;
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items at the end of the list.
     */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    /**
     * Removes the item at position.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    // ---------------------------------------------------------------- rows

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return LOADING_VIEW;
    }

    /**
     * The view type of data row position (0 unless a subclass says otherwise).
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        K holder;
        if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(createLoadMoreView(parent.getContext()));
        } else if (viewType == EMPTY_VIEW) {
            ViewGroup emptyParent = (ViewGroup) mEmptyLayout.getParent();
            if (emptyParent != null) {
                emptyParent.removeView(mEmptyLayout);
            }
            holder = createBaseViewHolder(mEmptyLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    /**
     * Creates the holder of a data row of viewType (by default from mLayoutResId).
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * Wraps a row view. Adapters whose K is a subclass of BaseViewHolder must override this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMoreView(holder);
        } else if (viewType != EMPTY_VIEW) {
            convert(holder, getItem(position));
        }
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Empty view, load-more footer and section headers take a whole grid row.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    protected boolean isFullSpanType(int viewType) {
        return viewType == LOADING_VIEW || viewType == EMPTY_VIEW;
    }

    // ---------------------------------------------------------------- empty view

    /**
     * Shows this layout (inflated against viewGroup, usually the RecyclerView) while the list is
     * empty.
     */
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        notifyDataSetChanged();
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    // ---------------------------------------------------------------- load more

    /**
     * Turns on the load-more footer: when it comes into view, listener.onLoadMoreRequested is
     * called (posted on recyclerView); the caller then calls loadMoreComplete or loadMoreEnd.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        if (recyclerView != null) {
            this.mRecyclerView = recyclerView;
        }
        mLoading = false;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * 1 while the load-more footer is a row of the list, else 0.
     */
    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty() || mLoadMoreStatus == LOAD_MORE_END_GONE) {
            return 0;
        }
        return 1;
    }

    /**
     * The position of the load-more footer (after the last data row).
     */
    public int getLoadMoreViewPosition() {
        return mData.size();
    }

    /**
     * This page has loaded; the footer may ask for the next one.
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_DEFAULT);
    }

    /**
     * No more pages: the footer says so.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages: gone true removes the footer, false leaves it saying so.
     */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(gone ? LOAD_MORE_END_GONE : LOAD_MORE_END);
    }

    /**
     * This page failed to load: the footer says so and asks for it again when tapped.
     */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    /**
     * Shows (true) or hides (false) the load-more footer, and with it the requests it makes.
     */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (oldCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    private void setLoadMoreStatus(int status) {
        if (mRequestLoadMoreListener == null) {
            return;
        }
        mLoading = false;
        int oldCount = getLoadMoreViewCount();
        mLoadMoreStatus = status;
        int newCount = getLoadMoreViewCount();
        int position = getLoadMoreViewPosition();
        if (isEmptyViewShown()) {
            return;
        }
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(position);
        } else if (oldCount == 0 && newCount == 1) {
            notifyItemInserted(position);
        } else if (newCount == 1) {
            notifyItemChanged(position);
        }
    }

    private View createLoadMoreView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        text.setPadding(0, padding, 0, padding);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void bindLoadMoreView(BaseViewHolder holder) {
        TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        text.setText(mLoadMoreStatus == LOAD_MORE_END ? "没有更多数据了"
                : mLoadMoreStatus == LOAD_MORE_FAIL ? "加载失败，点击重试" : "正在加载...");
        holder.itemView.setOnClickListener(mLoadMoreStatus != LOAD_MORE_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadMoreStatus(LOAD_MORE_DEFAULT);
            }
        });
        if (mLoadMoreStatus == LOAD_MORE_DEFAULT && !mLoading && mRequestLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreStatus = LOAD_MORE_LOADING;
            final RequestLoadMoreListener listener = mRequestLoadMoreListener;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            };
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    // ---------------------------------------------------------------- expandable rows

    /**
     * Inserts the sub items of the AbstractExpandableItem at position after it (sub items that
     * are themselves expanded are opened too). Returns the number of rows added.
     */
    public int expand(int position) {
        if (!(getItem(position) instanceof AbstractExpandableItem)) {
            return 0;
        }
        int count = insertSubItems(position);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /**
     * Removes the rows of the expanded AbstractExpandableItem at position (and of its expanded
     * sub items). Returns the number of rows removed.
     */
    public int collapse(int position) {
        if (!(getItem(position) instanceof AbstractExpandableItem)) {
            return 0;
        }
        int count = removeSubItems(position);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /**
     * The position of the expandable row whose sub items contain item, or -1.
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof AbstractExpandableItem) {
                List<?> subItems = ((AbstractExpandableItem<?>) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int position) {
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) mData.get(position);
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        mData.addAll(position + 1, subItems);
        int count = subItems.size();
        for (int i = subItems.size() - 1; i >= 0; i--) {
            T sub = subItems.get(i);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                ((AbstractExpandableItem<?>) sub).setExpanded(false);
                count += insertSubItems(position + 1 + i);
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private int removeSubItems(int position) {
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) mData.get(position);
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            int subPosition = indexOf(subItems.get(i), position + 1);
            if (subPosition < 0) {
                continue;
            }
            if (mData.get(subPosition) instanceof AbstractExpandableItem) {
                count += removeSubItems(subPosition);
            }
            mData.remove(subPosition);
            count++;
        }
        return count;
    }

    private int indexOf(T item, int from) {
        for (int i = from; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** A tap on a data row. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A long press on a data row; return true when consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A tap on a child view registered with BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** The load-more footer came into view: load the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
