/*
 * Bottom-anchored panel that slides up inside a full-screen system alert window, built on
 * ExpandablePanel. Its collapsed Y leaves only the handle height above the screen bottom, and its
 * expanded Y depends on the orientation captured when the view is inflated. Dragging follows the
 * finger's raw Y minus the handle size. On release the panel snaps to whichever end is nearer, and
 * a fling expands or collapses according to the direction recorded by the handle's touch listener.
 */
package com.welvelix.quicktouch.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvelix.common.Logger;
import com.welvelix.common.ScreenUtils;
import com.welvelix.quicktouch.R;

/**
 * 手机进入控制中心
 * @see ExpandablePanel
 *
 */
public class BottomControlPanel extends ExpandablePanel
{

    private static final Logger LOG = new Logger(BottomControlPanel.class.getSimpleName());

    public BottomControlPanel(final Context context)
    {
        // super already inflates the panel and records orientation, which setPosition needs
        // through getExpandedY.
        super(context);
        // Start collapsed, so a tap before the first swipe snaps back instead of opening.
        final int[] position = getDefaultPosition();
        setPosition(position[0], position[1]);
    }

    /**
     * 折叠状态 y
     */
    @Override
    public final int getCollapsedY()
    {
        // Screen height minus the handle size; e.g. a 1920 px screen with a 60 px handle gives
        // 1860, so only the handle stays on screen.
        return ScreenUtils.getInstance().getScreenSize(context)[1] - context.getResources().getDimensionPixelSize(R.dimen.panel_size_control_centre_handler);
    }

    @Override
    protected final void onHandleDrag(final MotionEvent event)
    {
        // Places the panel top one handle height above the finger; setPosition pins values above
        // the expanded Y, and no lower bound is applied.
        setPosition(0, (int) (event.getRawY() - context.getResources().getDimensionPixelSize(R.dimen.panel_size_control_centre_handler)));
    }

    /**
     * 扩展状态 Y
     */
    @Override
    public final int getExpandedY()
    {
        int y = 0;

        // Any orientation other than portrait uses the landscape panel height.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Portrait places the panel top the portrait view height above the screen bottom.
            int[] screenSize = ScreenUtils.getInstance().getScreenSize(context);
            y = screenSize[1] - context.getResources().getDimensionPixelSize(R.dimen.bottom_height_control_centre_view);
        }
        else
        {

            int[] screenSize = ScreenUtils.getInstance().getScreenSize(context);
            int screenHeight = screenSize[1];
            y = screenHeight - context.getResources().getDimensionPixelSize(R.dimen.bottom_landscape_height_control_centre_view);
        }

        return y;
    }

    @Override
    protected final int[] getDefaultPosition()
    {
        return new int[]
        {
                0, getCollapsedY()
        };
    }

    /**
     * 添加手机进入控制中心窗口属性
     */
    @Override
    protected final WindowManager.LayoutParams createLayoutParams()
    {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // TYPE_SYSTEM_ALERT lets the window float over other apps, which on Android needs the
        // SYSTEM_ALERT_WINDOW permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        // 位置在底部并水平居中
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        // 窗口的尺寸为满屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window covers the whole screen, so touches outside the panel still reach the root
        // touch listener.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        return params;
    }

    /**
     * 创建控制中心 panel
     * name: createPanelView
     *   @return ViewGroup
     */
    @Override
    protected final ViewGroup createPanelView()
    {
    	// Orientation is captured only here; getExpandedY uses this stored value, not the current
    	// configuration.
    	this.orientation = context.getResources().getConfiguration().orientation;
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	this.panelRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.window_control_centre_bottom, null);
        	
        	return this.panelRoot;
        }
        else
        {
        	this.panelRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.window_control_centre_bottom_landscape, null);
        	
        	return this.panelRoot;
        }
        
    }

    /**
     * 滑动结束后
     */
    @Override
    protected final void onHandleReleased()
    {
        // Midpoint between the two ends; e.g. collapsed 1860 and expanded 1200 give 660 / 2 + 1200
        // = 1530, so a release at posY 1600 collapses and one at 1500 expands.
        int centerY = (this.getCollapsedY() - this.getExpandedY()) / 2 + this.getExpandedY();
        if (posY >= centerY)
        {
            collapse();
        }
        else
        {
            expand();
        }
    }

    /**
     * 检测到快速滑动手势时，由 <code>onFling(MotionEvent, MotionEvent, float, float)</code>的回调调用
     */
    @Override
    protected final boolean onFling()
    {
        LOG.info("BottomControlPanel onFling ...");
        // PanelHandlerTouchListener sets flingDirection to 1 for upward movement and -1 for
        // downward; any other value leaves the fling unconsumed.
        if (flingDirection == 1)
        {
            expand();
            return true;
        }
        else if (flingDirection == -1)
        {
            collapse();
            return true;
        }
        return false;
    }

}
