/*
 * Extends WeaponGridView with two modes chosen through setMode. In REMOVE, a tap on any cell after
 * the first two takes it out of the adapter's list and reports it through the listener. In MOVE, a
 * press lifts a snapshot of the cell into a floating window that follows the finger. Each time the
 * finger passes over another cell from position 2 on, the adapter reorders its data and changeView
 * slides the cells in between by one slot. The isMoving flag blocks new swaps until the last
 * animation of a swap ends. Releasing removes the floating view and clears the adapter's drag
 * marker after a short delay.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.ui.main.adapter.DragGridViewAdapter;

public class DragGridView extends WeaponGridView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ImageView dragImageView;
    private Bitmap dragBitmap;
    /**
     * Screen location of the lifted cell, the base to which finger travel is added while dragging.
     */
    private int[] dragViewLoc = new int[2];

    /**
     * Where the press began in the grid's coordinates, recorded in onInterceptTouchEvent before
     * onTouchEvent handles the same press.
     */
    private float dragTouchX = 0;
    private float dragTouchY = 0;

    private Mode mode = Mode.REMOVE;
    private notifyListener mnotifyListener;

    AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two cells can't be removed, so taps on them do nothing.
            if (position == 0 || position == 1) {

            } else {
                // In MOVE mode taps are ignored, so a drag press doesn't also delete the cell. The
                // listener is called before removal because it reads the bean at that position.
                if (mode != Mode.MOVE) {
                    if (mnotifyListener != null)
                        mnotifyListener.removeBean(((DragGridViewAdapter) getAdapter()).getList().get(position));
                    ((DragGridViewAdapter) getAdapter()).getList().remove(position);
                    ((DragGridViewAdapter) getAdapter()).notifyDataSetChanged();
                }

            }
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setOnItemClickListener(mItemClick);
    }

    private Paint paint;
    private int currentPoistion = -1;//用来判断是否有在position上已经有坐标改变

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every down in either mode, as the origin from which the move step
                // measures finger travel.
                dragTouchX = (int) ev.getX();
                dragTouchY = (int) ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    int[] parentLoc = new int[2];//加载gridview的parent的位置坐标
    Handler handler = new Handler();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode != Mode.MOVE)
                    break;
                // Only positions above 1 can be dragged; -1, meaning no cell under the finger,
                // also fails this test.
                int mPostion = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives an adapter position but getChildAt takes a child index,
                // so the first visible position is subtracted.
                if (mPostion > 1) {
                    View dragitemView = this.getChildAt(mPostion - getFirstVisiblePosition());
                    dragitemView.destroyDrawingCache();
                    dragitemView.setDrawingCacheEnabled(true);
                    // The drawing cache is rebuilt and copied into a separate bitmap, so the
                    // floating image stays fixed while the adapter redraws the real cell.
                    dragBitmap = Bitmap.createBitmap(dragitemView.getDrawingCache());
                    ((DragGridViewAdapter) getAdapter()).setCurrentDrag(mPostion);
                    ((DragGridViewAdapter) getAdapter()).notifyDataSetChanged();
                    dragitemView.getLocationOnScreen(dragViewLoc);
                    // Tracks the slot the dragged item occupies now, and each swap moves it from
                    // here.
                    currentPoistion = mPostion;
                    setDragView(dragBitmap, dragViewLoc, dragitemView.getWidth(), dragitemView.getHeight());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragImageView != null) {
                    // The overlay moves by the distance the finger has travelled since the press.
                    // Pressing at x 50 on a cell whose screen x is 200 and then moving to x 80
                    // puts the overlay at 230.
                    windowParams.x = (int) (ev.getX() - dragTouchX + dragViewLoc[0]);
                    windowParams.y = (int) (ev.getY() - dragTouchY + dragViewLoc[1]);
                    windowManager.updateViewLayout(dragImageView, windowParams);
                    mPostion = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A swap needs a real cell other than the fixed first two, a slot different
                    // from the current one, and no animation still running from the previous swap.
                    if (mPostion != -1
                            && !isMoving
                            && mPostion != 0
                            && mPostion != 1
                            && mPostion != AdapterView.INVALID_POSITION
                            && currentPoistion != mPostion) {
                        changeView(currentPoistion, mPostion);
                        currentPoistion = mPostion;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragImageView != null) {
                    windowManager.removeView(dragImageView);
                    dragImageView = null;
                }
                // Removes the fill-after offsets left behind by the swap animations.
                for (int i = 0; i < this.getChildCount(); i++) {
                    this.getChildAt(i).clearAnimation();
                }
                // The drag marker is cleared 50 ms later and the grid rebuilt, so the cells redraw
                // at their data positions after their animations are cleared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((DragGridViewAdapter) getAdapter()).setCurrentDrag(-1);
                        ((DragGridViewAdapter) getAdapter()).notifyDataSetInvalidated();
                    }
                }, 50);
                dragTouchX = 0;
                dragTouchY = 0;
                currentPoistion = -1;
                break;
        }
        // Every event still goes to the superclass, so item clicks and scrolling are processed
        // there as well.
        return super.onTouchEvent(ev);
    }


    private void setDragView(Bitmap bitmap, int[] location, int w, int h) {
        // Any overlay left from an earlier drag is removed first, so only one floating image is
        // attached to the window manager.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
        }
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = location[0];
        windowParams.y = location[1];
        // The overlay is 1.2 times the cell size; a 100 by 120 cell gives a 120 by 144 image.
        windowParams.height = (int) (1.2 * h);//这个地方可以动态计算
        windowParams.width = (int) (1.2 * w);//这个地方也是
        // The overlay is neither focusable nor touchable, so touches still reach the grid and keep
        // driving the drag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        Context context = this.getContext();
        dragImageView = new ImageView(context);
        dragImageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams P = new AbsListView.LayoutParams(((int) (1.2 * w)), (int) (1.2 * h));
        dragImageView.setLayoutParams(P);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * Holds the string form of the last animation in a swap. Only that animation's end clears
     * isMoving, so earlier ones finishing don't reopen swapping too soon.
     */
    private String aniTag = "";
    private boolean isMoving = false;
    private Context context;
    private void changeView(final int startPostion, final int endPostion) {
        isMoving = true;
        ((DragGridViewAdapter) getAdapter()).changePosition(startPostion, endPostion);
        ((DragGridViewAdapter) getAdapter()).setCurrentDrag(endPostion);
        // Moving forward, for example from 2 to 5, the cells at 3, 4 and 5 each slide one slot
        // back toward 2, 3 and 4, and the step with i = 4 is tagged as the last. The adapter data
        // is already reordered, and the views are rebuilt when that last animation ends.
        if (startPostion < endPostion) {
            for (int i = startPostion; i < endPostion; i++) {
                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted.
                View starView = getChildAt(i - getFirstVisiblePosition());
                int[] loc1 = new int[]{starView.getLeft(), starView.getTop()};
                View endView = getChildAt(i + 1 - getFirstVisiblePosition());
                int[] loc2 = new int[]{endView.getLeft(), endView.getTop()};
                // Starts at the cell's own place and ends at its neighbour's place, offset by the
                // difference between the two cells' positions.
                TranslateAnimation ani = new TranslateAnimation(0, loc1[0] - loc2[0], 0, loc1[1] - loc2[1]);
                if (i + 1 == endPostion) {
                    aniTag = ani.toString();
                }
                ani.setDuration(300);
                ani.setFillAfter(true);
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animation.toString().equals(aniTag)) {
                            isMoving = false;
                            ((DragGridViewAdapter) getAdapter()).notifyDataSetInvalidated();
                        }
                    }
                });
                endView.startAnimation(ani);
            }
        } else if (startPostion > endPostion) {
            for (int i = startPostion; i > endPostion; i--) {
                View starView = getChildAt(i - getFirstVisiblePosition());
                int[] loc1 = new int[]{starView.getLeft(), starView.getTop()};
                View endView = getChildAt(i - 1 - getFirstVisiblePosition());
                int[] loc2 = new int[]{endView.getLeft(), endView.getTop()};
                TranslateAnimation ani = new TranslateAnimation(0, loc1[0] - loc2[0], 0, loc1[1] - loc2[1]);
                ani.setDuration(300);
                ani.setFillAfter(true);
                if (i - 1 == endPostion) {
                    aniTag = ani.toString();
                }
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animation.toString().equals(aniTag)) {
                            isMoving = false;
                            ((DragGridViewAdapter) getAdapter()).notifyDataSetInvalidated();
                        }
                    }
                });
                endView.startAnimation(ani);
            }
        }
    }

    public enum Mode {
        REMOVE, MOVE
    }

    /**
     * Only the down handler and the click listener read the mode, so a drag already in progress
     * continues.
     */
    public void setMode(Mode mode) {
        this.mode = mode;

    }

    public void setNotifyListener(notifyListener notifyListener) {
        mnotifyListener = notifyListener;
    }

    /**
     * Delegates to the adapter, which must be a DragGridViewAdapter, as every cast in this class
     * assumes.
     */
    public void addBean(WeaponCategory bean) {

        ((DragGridViewAdapter) getAdapter()).addBean(bean);
    }

    public interface notifyListener {
        void removeBean(WeaponCategory bean);
    }
}
