package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmebex.sanguo.GameMain;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures by id, read from the assets as <dir>/<id>.png; null when there is none.
 */
public abstract class ImageDataMgr extends DataManager<Integer, Bitmap>
{
	private final String _dir;

	protected ImageDataMgr(String dir)
	{
		_dir = dir;
	}

	@Override
	protected Bitmap loadData(Integer id)
	{
		try (InputStream in = GameMain.getInstance().getActivity().getAssets().open(_dir + "/" + id + ".png"))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
