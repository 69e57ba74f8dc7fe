/*
 * Reads asset files through one shared instance. creatInstance must run with the app's
 * AssetManager before getInstance is used, or getInstance returns null. loadFileToString reads a
 * whole file as UTF-8 text, and loadFromJsonFile hands that text to the shared Gson.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the game's data files from the assets, as text or as JSON.
 */
public class AssetsFileLoader
{
	private static AssetsFileLoader _instance;
	private final AssetManager _assets;
	private final Gson _gson = new Gson();

	private AssetsFileLoader(AssetManager assets)
	{
		_assets = assets;
	}

	public static void creatInstance(AssetManager assets)
	{
		// A second call replaces the instance; earlier references keep the old one.
		_instance = new AssetsFileLoader(assets);
	}

	public static AssetsFileLoader getInstance()
	{
		return _instance;
	}

	public Gson getGson()
	{
		return _gson;
	}

	public String loadFileToString(String path)
	{
		try (InputStream in = _assets.open(path))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
			// Decoding only after every byte is collected keeps a multi-byte UTF-8 character that
			// is split across two reads whole.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			// Any read failure, including a missing asset, is rethrown unchecked with the path in
			// its message.
			throw new IllegalStateException("cannot read asset " + path, e);
		}
	}

	public <T> T loadFromJsonFile(Class<T> type, String path)
	{
		return _gson.fromJson(loadFileToString(path), type);
	}
}
