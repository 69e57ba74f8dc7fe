package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.transform.Transform;

/**
 * 帧动画.<br>
 * 一幅位图图像存有多幅动画帧的图像数据,利用坐标变换直接裁剪出动画帧.<br>
 */

public class FrameAnimation extends Animation
{
	/**
	 * 构造函数.
	 * 
	 * @param image
	 *            图片资源
	 * @param frameHeight
	 *            动画帧的高度
	 * @param frameSequence
	 *            播放顺序
	 * @param transformType
	 *            坐标变换类型
	 */
	public FrameAnimation(Bitmap image, int frameHeight, byte[] frameSequence,
			int transformType)
	{
		_image = image;
		_frameHeight = frameHeight;
		_frameSequence = frameSequence;
		_transformType = transformType;

		// Forced so the matrix is built for sequence index 0 even though no tile is cached yet.
		calculateMatrix(true);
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
		// Forced because the tile id is unchanged. Without it the new transform would not apply
		// until the tile changes.
		calculateMatrix(true);
	}

	/**
	 * 设置动画回调.
	 * 
	 * @param frameIndex
	 *            回调发生的帧号
	 * @param frameCallBack
	 *            回调反射
	 */
	public void setFrameCallBack(int frameIndex, ReflectMethod frameCallBack)
	{
		_frameIndexToCallBack = frameIndex;
		_frameCallBack = frameCallBack;
	}

	/**
	 * 触发动画回调.
	 */
	protected void invokeFrameCallBack()
	{
		if (_frameCallBack != null)
		{
			_frameCallBack.invoke();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.animation.Animation#start()
	 */
	@Override
	public void start()
	{
		super.start();
		_frameCount = 0;
		_repeatCount = 0;
		calculateMatrix(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.animation.Animation#OnDraw(android.graphics.Canvas)
	 */
	@Override
	protected void OnDraw(Canvas canvas)
	{
		// Only a strip of full image width and one frame tall stays visible. The matrix moves the
		// chosen frame into that strip.
		canvas.clipRect(0, 0, _image.getWidth(), _frameHeight);
		canvas.drawBitmap(_image, _matrix, _paint);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.animation.Animation#preDrawFrameProcess()
	 */
	@Override
	public void preDrawFrameProcess()
	{
		// Advanced before the matrix update so the matrix follows the new index. After the last
		// frame of the last pass the index passes the sequence's end and the last matrix is kept.
		_frameCount++;
		calculateMatrix(false);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.animation.Animation#postDrawFrameProcess()
	 */
	@Override
	protected void postDrawFrameProcess()
	{
		// The default -1 never matches, so no callback fires until setFrameCallBack is called.
		// Otherwise it fires once per pass.
		if (_frameCount == _frameIndexToCallBack)
		{
			invokeFrameCallBack();
		}

		if (_frameCount >= _frameSequence.length - 1)
		{
			_repeatCount++;
			// A repeat count of 0 loops forever. Any other value ends playback after that many
			// passes.
			if (_repeatTimes != 0 && _repeatCount >= _repeatTimes)
			{
				playEnd();
			}
			else
			{
				// The next advance brings the index to 0, so each pass starts on the first frame.
				_frameCount = -1;
			}
		}
	}

	/**
	 * 计算Matrix.
	 * 
	 * @param isForce
	 *            是否强制计算
	 */
	private void calculateMatrix(boolean isForce)
	{
		// The matrix is rebuilt only when the tile changes, unless forced. Sequence entries are
		// signed bytes, so tile ids above 127 cannot be expressed.
		if (_frameCount < _frameSequence.length
				&& (isForce || _currentTileId != _frameSequence[_frameCount]))
		{
			_currentTileId = _frameSequence[_frameCount];
			_matrix.reset();
			Transform.postTransformMatrix(_matrix, _transformType,
					_image.getWidth(), _image.getHeight());
			// Example: tile 3 with 40-pixel frames shifts the image up by 120, which puts rows 120
			// to 159 inside the clip.
			_matrix.postTranslate(0, -_currentTileId * _frameHeight);
		}
	}

	/**
	 * 获取循环次数.
	 * 
	 * @return 循环次数
	 */
	public int getRepeatTimes()
	{
		return _repeatTimes;
	}

	/**
	 * 设置循环次数.
	 * 
	 * @param repeatTimes
	 *            循环次数
	 */
	public void setRepeatTimes(int repeatTimes)
	{
		_repeatTimes = repeatTimes;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmebex.lib.graphics2d.animation.Animation#reCycle()
	 */
	@Override
	public void reCycle()
	{
		// After this _image is null, so the animation must not be drawn or restarted.
		if (_image != null && !_image.isRecycled())
		{
			_image.recycle();
			_image = null;
		}
	}

	/**
	 * 图片资源.
	 */
	private Bitmap _image;

	/**
	 * 动画帧的高度.
	 */
	private int _frameHeight;

	/**
	 * 动画帧播放顺序.
	 */
	private byte[] _frameSequence;

	/**
	 * 当前动画帧号.
	 */
	private int _currentTileId = -1;

	/**
	 * 坐标变换类型.
	 */
	private int _transformType;

	/**
	 * 动画循环次数，0为无限循环)，默认为1
	 */
	private int _repeatTimes = 1;

	/**
	 * 循环计数.
	 */
	private int _repeatCount = 0;

	/**
	 * 帧计数.
	 */
	private int _frameCount = 0;

	/**
	 * 坐标变换矩阵.
	 */
	private Matrix _matrix = new Matrix();

	/**
	 * 触发动画回调的帧号.
	 */
	private int _frameIndexToCallBack = -1;

	/**
	 * 动画回调.
	 */
	private ReflectMethod _frameCallBack = null;
}
