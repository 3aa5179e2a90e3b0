/*
 * An AppCompatImageView that clips its drawing to a rounded rectangle with a fixed corner radius
 * of 15 pixels. It uses the size recorded in onLayout, and onDraw builds the clip path before the
 * image is drawn.
 */
package com.by.zhangying.adhelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends android.support.v7.widget.AppCompatImageView {

    public float width;
    public float height;

    public RoundImageView(Context context) {
        this(context,null);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Canvas.clipPath is not supported under hardware acceleration before API 18, so older
        // versions draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    //重写父类的onDraw方法，因为是继承ImageView所以这里是画ImageView上的图片
    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        // Until the first layout, width and height are 0 and nothing is clipped. For example, a
        // 100x50 view gets a path from (15,0) to (85,0), curving to (100,15), then down to
        // (100,35), and so on round each corner.
        float radius=15;
        if(width>=radius&&height>radius){
            //四条边用直线，四个角用二次贝塞尔曲线连接，得到圆角裁剪区域
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    //记录控件尺寸，供onDraw裁剪使用
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}
