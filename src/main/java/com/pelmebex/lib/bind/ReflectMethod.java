/*
 * Stores a call and later performs it by reflection.
 */
package com.pelmebex.lib.bind;

import java.lang.reflect.Method;

/**
 * A call kept for later: the named method of the target, with the given arguments.
 */
public class ReflectMethod
{
	private final Object _target;
	private final String _methodName;
	private final Object[] _args;

	public ReflectMethod(Object target, String methodName, Object... args)
	{
		_target = target;
		_methodName = methodName;
		_args = args;
	}

	public void invoke()
	{
		// Walks from the target's class up through its superclasses and calls the first declared
		// method whose name and parameter count match; parameter types are not compared.
		for (Class<?> c = _target.getClass(); c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.getName().equals(_methodName) && m.getParameterTypes().length == _args.length)
				{
					try
					{
						m.setAccessible(true);
						m.invoke(_target, _args);
						return;
					}
					catch (Exception e)
					{
						// Any reflective failure, including an exception thrown by the method
						// itself, is rethrown wrapped in a RuntimeException.
						throw new RuntimeException(e);
					}
				}
			}
		}
		throw new IllegalStateException("no method " + _methodName);
	}
}
