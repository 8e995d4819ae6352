/*
 * Holds a method call that can be run later, either on an object or as a static call when theClass
 * is a Class. A method given by name is looked up on the first invoke from the runtime classes of
 * the stored arguments. It is then made accessible and kept in method, so later calls reuse it.
 */
package com.welverex.utils.cache;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Function implements Serializable{
	private static final long serialVersionUID = 1L;
	private Object theClass = null;
	private String methodName = null;
	private Method method = null;
	private Object[] para = null;
	private boolean staticFunc = false;

	public Function() {
	}

	/**
	 * The method is resolved lazily from methodName; para also supplies the argument types for
	 * that lookup.
	 */
	public Function(Object theClass, String methodName, Object... para) {
		if (theClass instanceof Class) {
			this.staticFunc = true;
		}
		this.theClass = theClass;
		this.methodName = methodName;
		this.para = para;
	}

	public Function(Object theClass, Method method, Object... para) {
		if (theClass instanceof Class) {
			this.staticFunc = true;
		}
		this.theClass = theClass;
		this.method = method;
		this.para = para;
	}

	/**
	 * 执行方法
	 * 
	 * @param para
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public Object invoke(Object... para) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		Object result = null;
		if (this.method == null) {
			// On the by-name path the new arguments replace the stored ones before the lookup.
			// Once method is set, they are passed straight through and the stored para is left
			// unchanged.
			this.para = para;
			result = invoke();
		} else {
			if (staticFunc) {
				result = method.invoke(null, para);
			} else {
				result = method.invoke(this.theClass, para);
			}
		}
		return result;
	}

	public Object invoke() throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Object result = null;
		if (this.method == null) {
			Class<?> c = null;
			if (staticFunc) {
				c = (Class<?>) theClass;
			} else {
				c = theClass.getClass();
			}
			Class[] paraClass = null;
			if (this.para != null) {
				paraClass = new Class[this.para.length];
				// Each argument must be non-null because its class is read. Integer, Boolean,
				// Float and Double map to primitive types, so an Integer argument matches a method
				// declared with int but not one declared with Integer. Other wrappers, such as
				// Long, keep their boxed class.
				for (int i = 0; i < para.length; i++) {
					// 包装类型映射为基本类型，以匹配方法声明
					Class<?> cl = this.para[i].getClass();
					if (cl == Integer.class) {
						cl = int.class;
					} else if (cl == Boolean.class) {
						cl = boolean.class;
					} else if (cl == Float.class) {
						cl = float.class;
					} else if (cl == Double.class) {
						cl = double.class;
					}
					paraClass[i] = cl;
				}
			}
			// getDeclaredMethod needs an exact type match and searches only that class, not its
			// superclasses. With para null, it finds a method with no parameters.
			this.method = c.getDeclaredMethod(this.methodName, paraClass);
			if (!this.method.isAccessible()) {
				// Lets private methods be called.
				this.method.setAccessible(true);
			}
		}
		if (staticFunc) {
			// A static call takes a null receiver.
			result = method.invoke(null, this.para);
		} else {
			result = method.invoke(this.theClass, this.para);
		}
		return result;
	}
}
