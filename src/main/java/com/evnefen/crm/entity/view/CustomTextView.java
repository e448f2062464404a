/*
 * Draws a TextView's text itself, one character at a time, wrapping at newlines and at a width
 * fixed in the constructor; super.onDraw is not called, so TextView's own drawing does not run.
 * The constructor reads colour, paddings and margins from layout attributes, takes the text size
 * from a dimension resource and sets up one Paint. onDraw measures and draws with that Paint, then
 * sets the view's height to the number of lines it drew.
 */
package com.evnefen.crm.entity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evnefen.crm.R;

/**
 * ClassName：CustomTextView
 * Description：自定义android 控件 TextView类
 */
public class CustomTextView extends TextView
{
    private Paint paint;
    private float textSize; //字体大小
    private String text;	//显示的字符串
    private int textColor;	//字体颜色
    /**
     * Namespace for the custom colour, padding and margin attributes; only the text attribute is
     * read from the android namespace.
     */
    private final String namespace = "http://www.textview.example/";	//默认命名空间

    private float paddingLeft;	//左内边距
    private float paddingRight;	//右内边距
    private float marginLeft;	//左外边距
    private float marginRight;	//右外边距

    /**
     * Set once in the constructor; onDraw wraps at this value minus 10.
     */
    private float textShowWidth;	//字体显示的界限大小

    /**
     * Constructor<br/>
     * 构造函数:从布局文件中实例化此类
     * @param context
     * @param attrs
     */
    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        paint = new Paint();

        // onDraw overwrites this from getText(), so the text drawn is always the view's current
        // text.
        this.text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","text");
        this.textSize = getResources().getDimension(R.dimen.xs_shouye_textsize);
        // getAttributeIntValue returns the given default when the attribute is absent, so colour
        // falls back to white and the four spacings to 0.
        this.textColor = attrs.getAttributeIntValue(namespace, "textColor", Color.WHITE);
        this.paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 0);
        this.paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 0);
        this.marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        this.marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        // The context must be an Activity for this cast to succeed. Example: display width 1080,
        // paddings 10 and 10 and margins 0 give 1080 - 20 - 80 = 980.
        this.textShowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
                                - paddingLeft - paddingRight - marginLeft - marginRight - 80;
    }

    //重写onDraw（）函数
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Index of the line being drawn; it is raised by newlines and by wrapping.
        int flag = 0;
        float x = 0;
        float y = 0;
        float w = this.textShowWidth - 10;
        text = getText().toString();
        if (text != null)
        {
            char[] textChart = text.toCharArray();	//将字符串转变为字符数组

            for (int i = 0; i < textChart.length; i++) {
                float width = paint.measureText(textChart, i, 1);
                //判断是否需要换行
                if (textChart[i] == '\n') {
                    flag++;
                    x = 0;
                }
                else {
                    // Wraps before drawing when the glyph would not fit: with w 970, x 960 and
                    // width 20, 10 < 20, so the glyph starts the next line at x 0.
                    if ((w - x) < width) {
                        flag++;
                        x = 0;
                    }
                    // Baseline of the current line; textSize 30 and flag 2 give y 90.
                    y = textSize * (flag + 1);
                    canvas.drawText(textChart, i, 1, x, y, paint);
                    x += width;
                }
            }
            // Height covers flag + 1 lines, with textSize truncated to int: textSize 30.5 and flag
            // 2 give 3 * 30 + 5 = 95.
            setHeight((flag+1)*(int)textSize+5);
        }
    }
}
