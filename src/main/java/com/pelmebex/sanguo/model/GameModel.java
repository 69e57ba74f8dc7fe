package com.pelmebex.sanguo.model;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.sanguo.common.BindManager;

import java.lang.reflect.Method;

/**
 * The game's data. Server replies update it before the views bound to the reply run, and the
 * methods bound to a data path hear (oldValue, newValue, args) when it changes.
 */
public class GameModel
{
	private static GameModel _instance;
	private static final Gson _gson = new Gson();

	private final ModelDataRoot _modelDataRoot = new ModelDataRoot();
	private final BindManager.BindingTable<String> _dataBindings = new BindManager.BindingTable<String>();

	public static GameModel getInstance()
	{
		if (_instance == null)
		{
			_instance = new GameModel();
		}
		return _instance;
	}

	/** A new game starts with new data. */
	public static void creatInstance()
	{
		_instance = new GameModel();
	}

	public static Gson getGson()
	{
		return _gson;
	}

	public ModelDataRoot getModelDataRoot()
	{
		return _modelDataRoot;
	}

	/** Applies a server reply or push to the data. */
	public void applyServerMessage(Message msg)
	{
		_modelDataRoot.applyServerMessage(msg);
	}

	public boolean bindData(String path, Object target, Method method)
	{
		return _dataBindings.bind(path, target, method);
	}

	public void unbindData(String path, Object target, Method method)
	{
		_dataBindings.unbind(path, target, method);
	}

	/** Tells the methods bound to the path that its data changed. */
	public void notify(String path, Object oldValue, Object newValue, Object... args)
	{
		_dataBindings.invokeAll(path, oldValue, newValue, args);
	}
}
