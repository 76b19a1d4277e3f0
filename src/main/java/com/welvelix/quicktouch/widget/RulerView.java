/*
 * Vertical index bar that draws '#' and A-Z in equal rows. Touching or dragging maps the touch y
 * to a character, shows it in an optional preview view, and scrolls the bound ListView to the
 * first item of the matching section. setIndexer must be called first: it stores the list and
 * indexer and maps each section title to its index, and touch handling does nothing until both are
 * set. onMeasure derives the row height and text size from the measured size.
 */
package com.welvelix.quicktouch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welvelix.quicktouch.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 仿iPhone联系人右侧的索引标尺
 *
 */
public class RulerView extends View {
	
	private ListView listView; // 被绑定的ListView

	private SectionIndexer indexer;
	
	/**
	 * Maps each section title to its index in indexer.getSections(); only titles equal to one
	 * index character can ever match.
	 */
	Map sectionPositions;
	
	private int itemHeight;
	
	private int centerX;
	
	// 字符堆
	private char[] indexChars; 
	
	private Paint paint;
	
	private TextView previewView; // 伴随预览视图
	
	public RulerView(Context context) {
		super(context);
		init();
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RulerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		indexChars = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
				'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',};

		paint = new Paint();
		paint.setColor(0xff818181);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}

	/**
	 * 与被控制的列表绑定相关数据
	 * @param listView 列表
	 * @param indexer 提供章节相关数据
	 */
	public final void setIndexer(ListView listView, SectionIndexer indexer) {
		// getSections must return an actual String[] array, or the cast below throws
		// ClassCastException.
		this.listView = listView;
		this.indexer = indexer;
		
		// 获取所有章节的索引
		String[] sections = (String[]) this.indexer.getSections();
		sectionPositions = new HashMap();
		for (int i=0; i<sections.length; i++) {
			// A duplicate title keeps the later index.
			sectionPositions.put(sections[i], i);
		}
	}
	
	/**
	 * 伴随预览视图
	 */
	public final void setPreviewView(TextView previewView) {
		this.previewView = previewView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int length = indexChars.length;
		for (int i = 0; i < length; i++) {
			// The baseline of row i is (i + 1) * itemHeight, so each character sits at the bottom
			// of its row; e.g. with itemHeight 20, '#' is drawn at y 20 and 'Z' at 540.
			canvas.drawText(String.valueOf(indexChars[i]), 
					centerX, 
					itemHeight + (i * itemHeight), 
					paint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// 获取高和宽
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// 27 characters share the height, e.g. 560 px gives 20 px rows; pixels left over by
		// integer division stay unused at the bottom.
		itemHeight = height / indexChars.length;
		centerX = width / 2;

		int maxTextSize = 20;
		// Text size is capped at 20 px and shrinks to the row height on short views.
		if (itemHeight < maxTextSize) {
			maxTextSize = itemHeight;
		}
		paint.setTextSize(maxTextSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (listView == null || indexer == null) {
			return false;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

			setBackgroundResource(R.drawable.bg_ruler_view);
			
			// 根据点击的y坐标计算索引
			int y = (int) event.getY();
			// e.g. itemHeight 20 and y 65 give index 3 ('C'); an index past either end is clamped
			// to the first or last character.
			int index = y / itemHeight;
			
			if (index >= indexChars.length) {
				index = indexChars.length - 1;
			} else if (index < 0) {
				index = 0;
			}
			
			if (previewView != null) {
                previewView.setVisibility(View.VISIBLE);
                previewView.setText(String.valueOf(indexChars[index]));
            }
			
			// 是否有此索引
			if (sectionPositions.containsKey(String.valueOf(indexChars[index]))) {
				// Characters without a matching section skip this block, so the list stays put
				// while the preview still updates.
				int section = (Integer) sectionPositions.get(String.valueOf(indexChars[index]));
				int listPosition = indexer.getPositionForSection(section);

				// 无此索引
				if (listPosition == -1) {
					return true;
				}
				
				listView.setSelection(listPosition);
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Releasing clears the highlight background and hides the preview, which keeps its
			// layout space.
			setBackgroundColor(Color.TRANSPARENT);
			if (previewView != null) {
				previewView.setVisibility(View.INVISIBLE);
			}
		}
		// Once bound, every event is consumed so the view keeps receiving the move stream.
		return true;
	}
}
