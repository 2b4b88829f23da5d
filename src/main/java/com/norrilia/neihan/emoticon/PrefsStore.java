/*
 * Saves and reads values in the private "neihan.config" SharedPreferences file, picking the typed
 * call by the simple class name of the value. String, Integer, Boolean, Float and Long use native
 * preference types. Any other value is Java-serialized to Base64 text and read back the same way.
 * On reads, the default value's class picks the type, so callers must pass a default of the type
 * that was stored.
 */
package com.norrilia.neihan.emoticon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 使用SharedPreferences保存基本数据类型或者对象使用
 */
public class PrefsStore {
	
	//用于对对象的序列化和反序列化
	public static Object deserialize(String obj) {
		Object result = null;
		// Any read or class failure is printed and null is returned.
		byte[] buffer = Base64.decode(obj.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			try {
					result = ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static String serialize(Object obj) {
		String result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			byte[] byteArray = baos.toByteArray();
			result = Base64.encodeToString(byteArray, Base64.DEFAULT);
		} catch (IOException e) {
		}
		// An IOException, such as one from a value that is not Serializable, is dropped and null
		// is returned.
		return result;
	}
	
	// 存
	public static void putValue(Context context, String key, Object value) {
		// value must not be null, since its class picks the branch.
		String valueType = value.getClass().getSimpleName();
		SharedPreferences prefs = context.getSharedPreferences(
				"neihan.config", Context.MODE_PRIVATE);// 创建1个SharedPreferences对象
		SharedPreferences.Editor editor = prefs.edit();// 创建1个SharedPreferences.Editor对象

		if ("String".equals(valueType)) {
			editor.putString(key, (String) value);
		} else if ("Integer".equals(valueType)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(valueType)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("Float".equals(valueType)) {
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(valueType)) {
			editor.putLong(key, (Long) value);
		} else {//其它类型转为string
			// A failed serialize passes null here, which in SharedPreferences removes the key.
			editor.putString(key, serialize(value));
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	// 取
	public static Object getValue(Context context, String key, Object defValue) {
		// For object types defValue only selects this branch and is never returned; a missing key
		// yields null.
		String valueType = defValue.getClass().getSimpleName();
		SharedPreferences prefs = context.getSharedPreferences("neihan.config",
				Context.MODE_PRIVATE);
		Object result = null;
		if ("String".equals(valueType)) {
			result = prefs.getString(key, (String) defValue);
		} else if ("Integer".equals(valueType)) {
			result = prefs.getInt(key, (Integer) defValue);
		} else if ("Boolean".equals(valueType)) {
			result = prefs.getBoolean(key, (Boolean) defValue);
		} else if ("Float".equals(valueType)) {
			result = prefs.getFloat(key, (Float) defValue);
		} else if ("Long".equals(valueType)) {
			result = prefs.getLong(key, (Long) defValue);
		}else {//其它类型，那么久从string转回来吧，如果配置不存在，返回null
			String stored = prefs.getString(key, "");
			// An empty stored string is treated the same as a missing key.
			result = "".equals(stored)?null:deserialize(stored);
		}
		return result;
	}
}
