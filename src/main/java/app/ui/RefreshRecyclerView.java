/*
 * RecyclerView that sits inside a SwipeRefreshLayout. On attach it becomes that layout's refresh
 * listener, and on measure it sets the pull distance needed to trigger a refresh. For
 * CursorCallback adapters it observes data changes so it can fade a target view out when items
 * exist and back in when the list is empty. It also builds sticky header views into a container
 * inside an enclosing EpsStickyNotificationLayout. Detach drops any event bus registration and a
 * later attach restores it; subclasses plug in through initState and the refresh and sticky hooks.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixsavio.base.layouts.EpsStickyNotificationLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import core.AppServices;

public class RefreshRecyclerView extends RecyclerView
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set on attach when the direct parent is a SwipeRefreshLayout and null otherwise; every use
     * checks for null.
     */
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Enabled state requested before a refresh layout is known; it is applied and reset to null on
     * attach.
     */
    protected Boolean pendingRefreshEnabled;
    /**
     * The trigger distance is the smaller of this fraction of the measured height and
     * DEFAULT_TRIGGER_DP converted to pixels.
     */
    protected static float TRIGGER_RATIO = 0.6f;
    protected static int DEFAULT_TRIGGER_DP = 300;
    protected Boolean animationDisabled = false;
    /**
     * Id of the view faded by animateTarget, looked up under the first ancestor that is neither
     * the refresh layout nor the sticky layout; -1 turns fading off.
     */
    protected int targetViewId;
    private EpsStickyNotificationLayout stickyLayout;
    private LinearLayout headerContainer;
    /** Whether the event bus registration of initState was dropped at the last detach. */
    private boolean busRegistered;

    public RefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initState is skipped in the layout editor, so subclass setup never runs there.
        if (!this.isInEditMode()) this.initState();
    }

    public void setParameters(Object... arguments) {

    }

    protected void initState() {
        this.targetViewId = -1;
    }

    protected void onRefreshStart() {
    }

    protected void onRefreshEnd() {
    }

    /**
     * Requires an adapter to be set; with a null adapter this call throws.
     */
    protected boolean hasItems() {
        return this.getAdapter().getItemCount() > 0;
    }

    /**
     * Registered only on CursorCallback adapters. After any data change it hides the target when
     * the list has items and shows it when the list is empty, then calls the onStickyUpdated hook.
     */
    private RecyclerView.AdapterDataObserver scrollObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            RefreshRecyclerView.this.animateTarget(RefreshRecyclerView.this.hasItems());
            RefreshRecyclerView.this.onStickyUpdated();
        }
    };

    /**
     * Walks up from the given view past SwipeRefreshLayout and EpsStickyNotificationLayout parents
     * and returns the first other ViewGroup parent, or null when the chain ends first. Example: a
     * list inside a refresh layout inside a sticky layout inside a FrameLayout returns the
     * FrameLayout.
     */
    private ViewParent findStickyParent(View v) {
        ViewParent parent = null;
        if (v.getParent() != null) {
            if (!(v.getParent() instanceof SwipeRefreshLayout) && !(v.getParent() instanceof EpsStickyNotificationLayout) &&
                    v.getParent() instanceof ViewGroup) {
                parent = v.getParent();
            } else {
                parent = findStickyParent((View) v.getParent());
            }
        }
        return parent;
    }

    private void registerObserver(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            if (adapter instanceof app.adapters.CursorCallback) {
                // The check keeps the same observer from being registered twice, which
                // RecyclerView's adapter observable refuses with an exception.
                if (!((app.adapters.CursorCallback) adapter).isObserverRegistered(this.scrollObserver)) {
                    adapter.registerAdapterDataObserver(this.scrollObserver);
                }
            }
        }
    }

    protected void onStickyUpdated() {
    }

    /**
     * The sticky layout is found once and cached: it is either the direct parent or the parent of
     * a SwipeRefreshLayout. Headers are built only for a CursorCallback adapter with at least one
     * sticky header.
     */
    private void updateStickyHeader() {
        ViewParent parent = this.getParent();
        if (this.stickyLayout == null && parent != null) {
            if (parent instanceof SwipeRefreshLayout) {
                parent = parent.getParent();
            }
            if (parent != null) {
                if (parent instanceof EpsStickyNotificationLayout) {
                    this.stickyLayout = (EpsStickyNotificationLayout) parent;
                }
            }
        }
        if (this.getAdapter() instanceof app.adapters.CursorCallback && this.stickyLayout != null) {
            app.adapters.CursorCallback wrapperAdapter = (app.adapters.CursorCallback) this.getAdapter();
            if (wrapperAdapter.getStickyHeaders() != null && wrapperAdapter.getStickyHeaders().size() > 0) {
                // The container is created once and placed first among the sticky layout's
                // children; later calls reuse it.
                if (this.headerContainer == null) {
                    this.headerContainer = new LinearLayout(this.getContext());
                    this.headerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    this.stickyLayout.addView(this.headerContainer, 0);
                }
                // Every call rebuilds all header views from scratch, creating a holder from the
                // header's view type and binding it with its position; a null holder skips that
                // header.
                this.headerContainer.removeAllViews();
                List headers = wrapperAdapter.getStickyHeaders();
                RecyclerView.ViewHolder holder;
                for (int i = 0; i < headers.size(); i++) {
                    holder = wrapperAdapter.onCreateViewHolder(this.headerContainer,
                            ((app.adapters.StickyHeader) headers.get(i)).getViewType());
                    if (holder != null) {
                        wrapperAdapter.bindStickyHeader(holder, i, (app.adapters.StickyHeader) headers.get(i));
                        this.headerContainer.addView(holder.itemView);
                    }
                }
            }
        }
    }

    private void unregisterObserver(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            if (adapter instanceof app.adapters.CursorCallback) {
                if (((app.adapters.CursorCallback) adapter).isObserverRegistered(this.scrollObserver)) {
                    adapter.unregisterAdapterDataObserver(this.scrollObserver);
                }
            }
        }
    }

    /**
     * Any running fade is cancelled before a new one starts, so two fades never overlap.
     * Visibility changes only when a fade ends, and no fade starts for a target that is already
     * fully visible or already GONE.
     */
    private void animateTarget(boolean hide) {
        if (this.targetViewId != -1 && !this.animationDisabled) {
            ViewGroup v = (ViewGroup) this.findStickyParent(this);
            if (v != null) {
                View target = v.findViewById(this.targetViewId);
                if (target != null) {
                    target.animate().cancel();
                    if (!hide) {
                        if (target.getVisibility() != VISIBLE || target.getAlpha() < 1) {
                            target.animate().alpha(1).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    target.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        if (target.getVisibility() != GONE) {
                            target.animate().alpha(0).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    target.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both hooks run synchronously between showing and clearing the spinner, so the spinner
        // shows only while onRefreshStart and onRefreshEnd run on this thread.
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(true);
        }
        this.onRefreshStart();
        this.onRefreshEnd();
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.busRegistered) AppServices.register(this);
        if (this.getAdapter() != null) {
            this.registerObserver(this.getAdapter());
            // Runs the fade 100 ms after attach, using the adapter's item count at that moment.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RefreshRecyclerView.this.animateTarget(RefreshRecyclerView.this.hasItems());
                }
            }, 100);
        }
        if (this.getParent() != null) {
            if (this.getParent() instanceof SwipeRefreshLayout) {
                this.refreshLayout = (SwipeRefreshLayout) this.getParent();
                this.refreshLayout.setOnRefreshListener(this);
                // A setRefreshEnabled call made before attach is applied here, then cleared so
                // that a later attach does not apply it again.
                if (this.pendingRefreshEnabled != null) {
                    this.setRefreshEnabled(this.pendingRefreshEnabled);
                    this.pendingRefreshEnabled = null;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A list that initState registered leaves the event bus with its screen, and comes back
        // if it is attached again.
        this.busRegistered = EventBus.getDefault().isRegistered(this);
        if (this.busRegistered) AppServices.unregister(this);
        if (this.getAdapter() != null && this.getAdapter().hasObservers()) {
            this.unregisterObserver(this.getAdapter());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (this.getParent() != null) {
            if (this.getParent() instanceof SwipeRefreshLayout) {
                if (this.refreshLayout != null) {
                    if (heightSpec > 0) {
                        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                        // A zero DEFAULT_TRIGGER_DP leaves the refresh layout's trigger distance
                        // untouched.
                        if (DEFAULT_TRIGGER_DP != 0) {
                            // Example: a height of 1200 px at density 3 gives min(1200 × 0.6 =
                            // 720, 300 × 3 = 900) = 720 px.
                            int height = Math.min((int) (View.MeasureSpec.getSize(heightSpec) *
                                            RefreshRecyclerView.TRIGGER_RATIO),
                                    (int) ((float) DEFAULT_TRIGGER_DP * displayMetrics.density));
                            this.refreshLayout.setDistanceToTriggerSync(height);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter swapAdapter) {
        // The observer leaves the old adapter before the swap and joins the new one after it, and
        // then the sticky headers are rebuilt for the new adapter.
        this.unregisterObserver(this.getAdapter());
        super.setAdapter(swapAdapter);
        this.registerObserver(swapAdapter);
        this.updateStickyHeader();
    }

    /**
     * Before attach, the value waits in pendingRefreshEnabled until a SwipeRefreshLayout parent is
     * found.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (this.refreshLayout != null) this.refreshLayout.setEnabled(enabled);
        else this.pendingRefreshEnabled = enabled;
    }
}
