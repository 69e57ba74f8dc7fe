/*
 * Connects annotated methods to message ids and to model data paths, and keeps a ledger of what it
 * bound. Bindings live in a BindingTable, a keyed list of Binding entries; GameMain holds the
 * message table and calls invokeAll on it, while data bindings go through GameModel.bindData. Each
 * bind call records only what the table accepted, so unbindAll removes just those entries and then
 * clears the ledger. GameMain's instance must exist before any message binding is made.
 */
package com.pelmebex.sanguo.common;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds methods to message ids (with GameMain) and to model data paths (with GameModel), and
 * remembers them so that unbindAll releases all it bound.
 */
public class BindManager
{
	/** One bound method and the object it is called on. */
	public static class Binding
	{
		public final Object target;
		public final Method method;

		public Binding(Object target, Method method)
		{
			this.target = target;
			this.method = method;
			// Set once here, so that later calls can reach private methods.
			method.setAccessible(true);
		}

		public boolean isValid()
		{
			// A target that is not IBindable is always called; an IBindable is skipped while
			// isBindValid returns false.
			return !(target instanceof IBindable) || ((IBindable) target).isBindValid();
		}

		public void invoke(Object... args)
		{
			try
			{
				method.invoke(target, args);
			}
			catch (InvocationTargetException e)
			{
				// Unwraps the reflection wrapper, so a RuntimeException from the bound method
				// reaches the caller as it is; checked exceptions are wrapped.
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
				{
					throw (RuntimeException) cause;
				}
				throw new RuntimeException(cause);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}

		boolean same(Object t, Method m)
		{
			// Compares the target by identity and the method by equality, so two equal but
			// distinct objects get separate bindings.
			return target == t && method.equals(m);
		}
	}

	/** The bindings by key (message id or data path); several may share a key, each once. */
	public static class BindingTable<K>
	{
		/**
		 * Each list is copy-on-write, so invokeAll can iterate outside the lock while bind or
		 * unbind change it; a binding added during a dispatch is not called in that pass.
		 */
		private final Map<K, CopyOnWriteArrayList<Binding>> _table = new HashMap<K, CopyOnWriteArrayList<Binding>>();

		public synchronized boolean bind(K key, Object target, Method method)
		{
			CopyOnWriteArrayList<Binding> list = _table.get(key);
			if (list == null)
			{
				list = new CopyOnWriteArrayList<Binding>();
				_table.put(key, list);
			}
			// Binding the same target and method twice returns false and adds nothing.
			for (Binding b : list)
			{
				if (b.same(target, method))
				{
					return false;
				}
			}
			return list.add(new Binding(target, method));
		}

		public synchronized void unbind(K key, Object target, Method method)
		{
			CopyOnWriteArrayList<Binding> list = _table.get(key);
			for (int i = 0; list != null && i < list.size(); i++)
			{
				if (list.get(i).same(target, method))
				{
					list.remove(i);
				}
			}
		}

		/** Calls every valid binding of the key with the arguments. */
		public void invokeAll(K key, Object... args)
		{
			CopyOnWriteArrayList<Binding> list;
			synchronized (this)
			{
				// Only the lookup is locked, so other threads can bind or unbind while a bound
				// method runs.
				list = _table.get(key);
			}
			if (list == null)
			{
				return;
			}
			for (Binding b : list)
			{
				if (b.isValid())
				{
					b.invoke(args);
				}
			}
		}
	}

	private final Object _owner;
	private final List<Object[]> _messageBindings = new ArrayList<Object[]>();
	private final List<Object[]> _dataBindings = new ArrayList<Object[]>();

	public BindManager(Object owner)
	{
		_owner = owner;
	}

	public void bindIBindableToMessage(IBindable bindable)
	{
		// getDeclaredMethods sees only the class's own methods, so annotated methods inherited
		// from a superclass are not bound.
		for (Method m : bindable.getClass().getDeclaredMethods())
		{
			BindToMessage a = m.getAnnotation(BindToMessage.class);
			if (a != null)
			{
				bindToMessage(a.value(), bindable, m);
			}
		}
	}

	public void bindIBindableToData(IBindable bindable)
	{
		for (Method m : bindable.getClass().getDeclaredMethods())
		{
			BindToData a = m.getAnnotation(BindToData.class);
			// Recorded only when GameModel accepts the binding, so unbindAll never releases a
			// binding that this manager did not add.
			if (a != null && GameModel.getInstance().bindData(a.value(), bindable, m))
			{
				_dataBindings.add(new Object[] { a.value(), bindable, m });
			}
		}
	}

	/** Binds the owner's method of this name that takes a Message. */
	public void bindMethodToMessage(int what, String methodName)
	{
		// Searches up the class hierarchy for name(Message); the first class that declares it
		// wins, so a subclass override is the one bound.
		for (Class<?> c = _owner.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				bindToMessage(what, _owner, c.getDeclaredMethod(methodName, Message.class));
				return;
			}
			catch (NoSuchMethodException e)
			{
				// look in the super class
			}
		}
		throw new IllegalArgumentException("no method " + methodName + "(Message)");
	}

	private void bindToMessage(int what, Object target, Method m)
	{
		// A false result means the table already held this pair; leaving it out of the ledger
		// keeps this manager from unbinding it.
		if (GameMain.getInstance().bindMessage(what, target, m))
		{
			_messageBindings.add(new Object[] { what, target, m });
		}
	}

	public void unbindAll()
	{
		for (Object[] b : _messageBindings)
		{
			GameMain.getInstance().unbindMessage((Integer) b[0], b[1], (Method) b[2]);
		}
		for (Object[] b : _dataBindings)
		{
			GameModel.getInstance().unbindData((String) b[0], b[1], (Method) b[2]);
		}
		_messageBindings.clear();
		_dataBindings.clear();
	}
}
