package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.transform.Transform;

/**
 * 图片精灵.<br>
 */
public class ImageSprite extends Sprite
{
	/**
	 * 构造函数.
	 * 
	 * @param image
	 *            图片资源
	 * @param imageClipRectF
	 *            裁剪图片区域
	 * @param transformType
	 *            坐标变换类型
	 */
	public ImageSprite(Bitmap image, RectF imageClipRectF, int transformType)
	{
		_image = image;
		_imageClipRectF = imageClipRectF;
		_transformType = transformType;
		calculateMatrix();
	}

	/**
	 * 计算Matrix.
	 */
	private void calculateMatrix()
	{
		// The transform is applied to the whole image first, and then the clip origin is moved to
		// (0,0). A clip at left 32, top 64 shifts by (-32, -64).
		_matrix.reset();
		Transform.postTransformMatrix(_matrix, _transformType,
				_image.getWidth(), _image.getHeight());
		if (_imageClipRectF != null)
		{
			_matrix.postTranslate(-_imageClipRectF.left, -_imageClipRectF.top);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.sprite.Sprite#OnDraw(android.graphics.Canvas)
	 */
	@Override
	protected void OnDraw(Canvas canvas)
	{
        // With no clip region the whole transformed image is drawn.
        if(_imageClipRectF != null)
        {
            canvas.clipRect(0, 0, _imageClipRectF.width(), _imageClipRectF.height());
        }
        canvas.drawBitmap(_image, _matrix, _paint);
	}

	/**
	 * 图片资源.
	 */
	private Bitmap _image;

	/**
	 * 用来获取Image指定区域的Image的相对坐标.
	 */
	private Matrix _matrix = new Matrix();

	/**
	 * 裁剪图片区域.
	 */
    private RectF _imageClipRectF = null;

	/**
	 * 坐标变换类型.
	 */
	private int _transformType;

	/**
	 * 返回精灵内部的图片
	 * 
	 * @return 图片
	 */
	public Bitmap getImage()
	{
		return _image;
	}

	/**
	 * 设置精灵图片
	 * 
	 * @param image
	 *            图片
	 */
	public void setImage(Bitmap image)
	{
		// The matrix is rebuilt here so that it matches the new image's size.
		_image = image;
		if (_image != null)
		{
			calculateMatrix();
		}
		return;
	}
	/**
	 * 获取裁剪图片区域.
	 * 
	 * @return 裁剪图片区域
	 */
	public RectF getImageClipRectF()
	{
		return this._imageClipRectF;
	}

	/**
	 * 设置裁剪图片区域.
	 * 
	 * @param imageClipRectF
	 *            裁剪图片区域
	 */
	public void setImageClipRectF(RectF imageClipRectF)
	{
		this._imageClipRectF = imageClipRectF;
		calculateMatrix();
	}

	/**
	 * 获取坐标变换类型.
	 * 
	 * @return 坐标变换类型
	 */
	public int getTransformType()
	{
		return _transformType;
	}

	/**
	 * 设置坐标变换类型.
	 * 
	 * @param transformType
	 *            坐标变换类型
	 */
	public void setTransformType(int transformType)
	{
		_transformType = transformType;
		calculateMatrix();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.sprite.Sprite#reCycle()
	 */
	@Override
	public void reCycle()
	{
		// 注意释放图片资源
		if (_image != null && !_image.isRecycled())
		{
			// Once recycled, _image is null and the sprite must not be drawn again.
			_image.recycle();
			_image = null;
		}
	}
}
