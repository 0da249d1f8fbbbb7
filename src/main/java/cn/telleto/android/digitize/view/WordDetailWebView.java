package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;

import cn.telleto.android.digitize.fragment.DetailWebFragment;

/**
 * The web view of a word's entry page. It reports text selection to its ActionListener (start,
 * end, and "paste" once the selection was copied, so the host can look the copied text up), and a
 * pinch on the page steps the entry font size up or down through the host fragment.
 */
public class WordDetailWebView extends WebView {

    /**
     * Text selection on the page.
     */
    public interface ActionListener {
        void onStartSelection();

        void onEndSelection();

        /**
         * The selected text is now on the clipboard.
         */
        void onPaste();
    }

    private static final float SCALE_STEP = 1.25f;
    private ActionListener actionListener;
    private DetailWebFragment fragmentListener;
    private final ScaleGestureDetector scaleDetector;
    private float pinchScale = 1f;

    public WordDetailWebView(Context context) {
        this(context, null);
    }

    public WordDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchScale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (fragmentListener == null) {
                    return;
                }
                if (pinchScale >= SCALE_STEP) {
                    fragmentListener.increaseFontSize();
                } else if (pinchScale <= 1f / SCALE_STEP) {
                    fragmentListener.decreaseFontSize();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setFragmentListener(DetailWebFragment listener) {
        fragmentListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Called from API 23 on, where the floating selection menu is placed through Callback2.
        return super.startActionMode(new FloatingSelectionCallback(callback), type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(new SelectionCallback(callback));
    }

    /**
     * Passes the selection menu through to the page's own callback and tells the ActionListener.
     */
    private class SelectionCallback implements ActionMode.Callback {
        private final ActionMode.Callback wrapped;

        SelectionCallback(ActionMode.Callback wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (actionListener != null) {
                actionListener.onStartSelection();
            }
            return wrapped.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return wrapped.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = wrapped.onActionItemClicked(mode, item);
            if (item.getItemId() == android.R.id.copy && actionListener != null) {
                actionListener.onPaste();
            }
            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            wrapped.onDestroyActionMode(mode);
            if (actionListener != null) {
                actionListener.onEndSelection();
            }
        }
    }

    /**
     * The floating (API 23+) form of SelectionCallback: also lets the page's callback place the
     * menu next to the selection.
     */
    private class FloatingSelectionCallback extends ActionMode.Callback2 {
        private final ActionMode.Callback wrapped;
        private final SelectionCallback selection;

        FloatingSelectionCallback(ActionMode.Callback wrapped) {
            this.wrapped = wrapped;
            this.selection = new SelectionCallback(wrapped);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return selection.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return selection.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return selection.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selection.onDestroyActionMode(mode);
        }

        @Override
        public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
            if (wrapped instanceof ActionMode.Callback2) {
                ((ActionMode.Callback2) wrapped).onGetContentRect(mode, view, outRect);
            } else {
                super.onGetContentRect(mode, view, outRect);
            }
        }
    }
}
