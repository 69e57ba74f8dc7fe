package com.galneza.http;

/**
 * Hears how a platform request ended: the parsed reply (null when it can't be read) or an error.
 */
public interface ApiRequestListener {
	void onSuccess(Object obj);

	void onError(int errorCode);
}
