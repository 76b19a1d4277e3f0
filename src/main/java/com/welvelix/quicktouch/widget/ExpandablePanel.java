/*
 * Base for a sliding panel shown in its own window. The constructor asks the subclass for the root
 * view and window params, adds the root to the window manager hidden, and wires back-key,
 * root-touch and handle-touch listeners. Position lives in posX/posY and is applied as
 * AbsoluteLayout params on the inner panel, clamped so y never goes above the expanded Y. expand
 * and collapse animate by the distance to their target, flip the stored directions and broadcast
 * an intent. The animation listeners then commit the final position and call the
 * ExpandablePanelListener, which must be set first.
 */
package com.welvelix.quicktouch.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.R;

public abstract class ExpandablePanel {
	
	/**
	 * Package-visible so the animation and touch listeners log under the same tag.
	 */
	static final Logger LOG = new Logger(ExpandablePanel.class.getSimpleName());
	
	Context context;

	/**
	 * Current panel offset in pixels after clamping by setPosition; posY is the start point for
	 * animations and the value compared on release.
	 */
	int posX;
	
	//手机进入控制中心 Y坐标
	int posY;
	
	//手柄的容器
	View handleView;   

	//手机进入控制中心面板
	ViewGroup panelView;

	//手机进入控制中心窗体
	ViewGroup panelRoot;
	
	Handler handler = new Handler();
	
	/**
	 * Built by the subclass in the constructor and used to add the root to the window.
	 */
	WindowManager.LayoutParams layoutParams;
	
	//控制中心的屏幕方向
	int orientation;
	
	//拖动方向
	int dragDirection = 0;

	//飞动方向
	int flingDirection = 0;
	
	/**
	 * Set true when expand starts and false when collapse starts or the panel is hidden, not when
	 * the animations end; the back-key and touch listeners read it.
	 */
	boolean expanded;//判断控制中心是否已经滑出
	
	//是否是动画状态
	boolean animating = false;
	
	/**
	 * The last value passed to setVisibility, starting at GONE to match the hidden root, so
	 * repeating a value does nothing.
	 */
	int visibility = View.GONE;
	
	protected ExpandablePanelListener listener;
	
	
	public ExpandablePanel(final Context context) { 
	    super();
	    this.context = context;
	    
		// This runs before subclass field initializers and constructor bodies, so implementations
		// can rely only on context and base-class fields.
		this.panelRoot = this.createPanelView();
		
		this.layoutParams = this.createLayoutParams();
	    
	    // The root starts hidden; reset or setVisibility shows it.
	    panelRoot.setVisibility(View.GONE);
	    //将控制中心添加到窗口
	    final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    // addView needs the params from createLayoutParams, so that call must come before this
	    // one.
	    windowManager.addView(panelRoot, layoutParams);
	    
	    // The panel must be a child with this id whose layout params are AbsoluteLayout params,
	    // because setPosition casts them.
	    panelView = (ViewGroup)panelRoot.findViewById(R.id.panel_control_centre);

	    //返回键关闭控制中心
	    panelRoot.setOnKeyListener(new PanelBackKeyListener(this));
	    final PanelTouchListener panelTouchListener =  new PanelTouchListener(this);
	    panelRoot.setOnTouchListener(panelTouchListener);
	    
	    /*展开手柄的容器*/
	    handleView = panelRoot.findViewById(R.id.handler_control_centre);
	    handleView.setLongClickable(true);
	    //容器中touch事件
	    final PanelHandlerTouchListener panelHandlerTouchListener =  new PanelHandlerTouchListener(this);
	    //设置事件
	    handleView.setOnTouchListener(panelHandlerTouchListener);
	 
	    
	}

	
	/**
	 * Panel折叠状态 y
	 */
    public abstract int getCollapsedY();
    
    /**
     * 设置窗体可见状态
     * name: setVisibility
     *   @param visibility
     * void
     */
    public final void setVisibility(final int visibility) {
        // Only an actual change updates state; hiding also clears expanded, so the back key no
        // longer collapses the panel.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            
            if (visibility == View.GONE) {
                expanded = false;
            }
            
            panelRoot.setVisibility(visibility);
        }
    }
    
   /**
    * 设置 横竖屏手机进入控制中心的 x 、y坐标
    * name: setPosition
    *   @param x
    *   @param y
    * void
    */
    public final void setPosition(final int x, final int y)
    {
        // Only the upper bound is enforced: y is pinned at the expanded Y, and x below 0 becomes
        // 0.
        final int minY = getExpandedY();

        int xPos = x;
        int yPos = y;

        if (x <= 0)
        {
            xPos = 0;
        }

        // e.g. with expanded Y 1200, a requested y of 900 is stored and laid out as 1200.
        if (y <= minY)
        {
            yPos = minY;
        }

        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) panelView.getLayoutParams();
        params.x = xPos;
        params.y = yPos;
        // Setting the params again makes the view lay out at the new coordinates.
        panelView.setLayoutParams(params);
        this.posX = xPos;
        this.posY = yPos;
    }
    
    protected abstract void onHandleDrag(final MotionEvent event);
    
    /**
     * Must be set before any expand or collapse ends, since the animation listeners call it
     * without a null check.
     */
    public final void setListener(final ExpandablePanelListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 展开状态 Y
     */
    public abstract int getExpandedY();
    
    /**
     * panel默认位置
     * name: getDefaultPosition
     *   @return
     * int[]
     */
    protected abstract int[] getDefaultPosition();
    
    
    /**
     * 创建 手机进入控制中心  属性
     * name: createLayoutParams
     *   @return
     * WindowManager.LayoutParams
     */
    protected abstract  WindowManager.LayoutParams createLayoutParams();
    
    
    /**
     * 创建手机进入控制中心
     * 具体实现由子类完成
     * name: createPanelView
     *   @return ViewGroup 手机进入控制中心视图
     */
    protected abstract ViewGroup createPanelView();
    
    /**
     * 滑动结束后
     * name: onHandleReleased
     * void
     */
    protected abstract void onHandleReleased();
    
    /**
     * 检测到快速滑动手势时，由
     * <code>onFling(MotionEvent, MotionEvent, float, float)</code>的回调调用
     * 具体实现由子类完成
     * name: onFling
     */
    protected abstract boolean onFling();
    
    /**
     * 收缩 手机进入控制中心
     * name: collapse   
     * void
     */
    public final void collapse() {
    	LOG.info("begin ExpandablePanelView collapse ...");
        // This broadcast goes out at the start of the collapse, before the animation runs.
        context.sendBroadcast(new Intent("com.welvelix.intent.action.HIDE_MYSELF"));//发送广播 隐藏手机进入控制中心

        final int toY = getCollapsedY();//折叠 在Y轴坐标
        // Distance to travel; e.g. posY 1200 to a collapsed Y of 1860 is 660 px downward.
        final int yDelta = toY - posY;//y轴 折叠、展开 差值
        animating = false;
        // Both directions are negated rather than reset, so their sign flips on each expand or
        // collapse until the handle's touch listener sets flingDirection again.
        flingDirection = - flingDirection;
        dragDirection = - dragDirection;
        expanded = false;//已经收缩

        // The translation is relative to the current layout position; fill-after holds it until
        // CollapseAnimationListener moves the layout and clears the animation.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, yDelta);
        animation.setDuration(200);
        animation.setFillAfter(true);//设置为true，动画转化结束后被应用
        animation.setInterpolator(new AccelerateInterpolator(1.0f));
        //给动画设置监听
        animation.setAnimationListener(new CollapseAnimationListener(this, toY));
        panelView.startAnimation(animation);
        //找到箭头，修正标记
        final ImageView arrowImage = (ImageView) panelRoot.findViewById(R.id.handler_control_centre_arrow);//箭头
        if (null != arrowImage)
        {
            arrowImage.setTag(false);
        }

    }
    
    
    /**
     * 从窗口移除手机进入控制中心
     * name: removePanel
     * void
     */
    public final void removePanel()
    {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(panelRoot);
    }
    
    /**
     * 扩展 手机进入控制中心
     * name: expand
     * void
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void expand()
    {
    	LOG.info("begin ExpandablePanelView expand ... curentY:" + this.posY + " targetY:" + this.getExpandedY());
        final int toY = getExpandedY();
        final int yDelta = toY - posY;//y轴 折叠、展开 差值
        final ImageView arrowImage = (ImageView) panelRoot.findViewById(R.id.handler_control_centre_arrow);
        // The arrow is reset only when starting from a collapsed state, and setRotation is called
        // only on API 11 and above, where View.setRotation exists.
        if (null != arrowImage && !expanded)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                arrowImage.clearAnimation();
                arrowImage.setRotation(0);
            }
            
            arrowImage.setTag(false);
        }
        
        animating = false;
        flingDirection = - flingDirection;
        dragDirection = - dragDirection;
        // expanded turns true before the animation runs, so the back key during the animation
        // already collapses the panel.
        expanded = true;

        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, yDelta);
        animation.setDuration(350);
        animation.setFillAfter(true);//动画结束后保持结束状态
        animation.setInterpolator(new OvershootInterpolator(0.8f));
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // The panel-expanded broadcast below goes out right after the animation starts, not when
        // it ends.
        panelView.startAnimation(animation);
        //发送广播手机进入控制中心打开
        context.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.PANEL_EXPANDED"));
    }
    
    public final WindowManager.LayoutParams getLayoutParams()
    {
        return layoutParams;
    }
    
    public final View getPanelView()
    {
        return panelRoot;
    }

    /**
     * name: getHandleView
     *   @return View
     */
    public final View getHandleView()
    {
        return handleView;
    }
    
    
    /**
     * 若不可见，则显示并回到默认位置
     * name: reset
     * void
     */
    public final void reset()
    {
        // Only a panel that is not visible is reset; while visible, its position and expanded
        // state are kept.
        if (visibility != View.VISIBLE)
        {
            setVisibility(View.VISIBLE);
            final int[] position = getDefaultPosition();
            setPosition(position[0], position[1]);
        }
    }

}
