/*
 * Stand-in for AndroidX's RecyclerView (not served here): a scrolling list, or grid, that makes a
 * holder for each item and attaches only the item views that are in sight.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and binds a holder for every item at once and never recycles them, unlike AndroidX,
 * which creates holders only for items near the view and reuses them; views out of sight here are
 * only detached.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.rebuild();
            }
        }

        /**
         * Rebinds at once during the call, unlike AndroidX, which defers the rebind to the next
         * layout pass.
         */
        public final void notifyItemChanged(int position) {
            if (owner != null) {
                owner.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView owner;

        int getSpanCount() {
            return 1;
        }

        public int getItemCount() {
            return owner == null || owner.adapter == null ? 0 : owner.adapter.getItemCount();
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int[] tops = new int[0];
    private int contentHeight;
    private int scrollOffset;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.owner = this;
        }
        scrollOffset = 0;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        // A null manager throws here, unlike AndroidX, which accepts null and stops laying out.
        layout.owner = this;
        requestLayout();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    int firstAttachedPosition() {
        for (ViewHolder holder : holders) {
            if (holder.itemView.getParent() == this) {
                return holder.position;
            }
        }
        return -1;
    }

    private void rebuild() {
        removeAllViewsInLayout();
        holders.clear();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            holders.add(create(i));
        }
        requestLayout();
        invalidate();
    }

    private void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        if (holder.viewType == adapter.getItemViewType(position)) {
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
        } else {
            removeViewInLayout(holder.itemView);
            holders.set(position, create(position));
        }
        requestLayout();
    }

    private ViewHolder create(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        // With no layout manager the items still lay out in one column, unlike AndroidX, which
        // skips layout.
        int span = layout == null ? 1 : layout.getSpanCount();
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / span;
        tops = new int[holders.size()];
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < holders.size(); i++) {
            View item = holders.get(i).itemView;
            LayoutParams params = item.getLayoutParams();
            int itemHeightSpec = params != null && params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), itemHeightSpec);
            if (i % span == 0) {
                y += rowHeight;
                rowHeight = 0;
            }
            tops[i] = y;
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        int height = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight;
        } else if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, contentHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    /** Attaches and places the item views in sight, in order of position, and detaches the rest. */
    private void placeChildren() {
        int height = getHeight();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - height));
        int span = layout == null ? 1 : layout.getSpanCount();
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / span;
        int index = 0;
        for (int i = 0; i < holders.size() && i < tops.length; i++) {
            View item = holders.get(i).itemView;
            int top = tops[i] - scrollOffset;
            int bottom = top + item.getMeasuredHeight();
            boolean inSight = bottom == top ? top >= 0 && top <= height : top < height && bottom > 0;
            if (inSight) {
                if (item.getParent() != this) {
                    if (item.getParent() != null) {
                        ((ViewGroup) item.getParent()).removeView(item);
                    }
                    LayoutParams params = item.getLayoutParams();
                    addViewInLayout(item, index, params != null ? params : generateDefaultLayoutParams(), true);
                }
                int left = getPaddingLeft() + (i % span) * columnWidth;
                item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
                index++;
            } else if (item.getParent() == this) {
                removeViewInLayout(item);
            }
        }
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        int before = scrollOffset;
        scrollOffset += y;
        placeChildren();
        int dy = scrollOffset - before;
        if (dy != 0) {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, dy);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    /**
     * A drag follows the finger with no fling afterwards, unlike AndroidX.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    /**
     * Decorations draw over the items here; in AndroidX, ItemDecoration.onDraw paints beneath them
     * and onDrawOver above.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }
}
