/*
 * Builds an object of a named model class from a JSONObject by reflection. build() resolves the
 * class from a package plus a simple name, creates it with its public no-argument constructor and
 * copies JSON values into its declared fields by matching field names to keys. Primitive, boxed
 * and String fields are parsed from the key's string form, array fields are filled element by
 * element, and any other field type is built by a nested mapper in the same package. Errors are
 * printed and skipped, so an unreadable field keeps its constructor value; getResult is meaningful
 * only after build().
 */
package com.torriza.mobile.f.net;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName JsonObjectMapper
 * @Description json信息映射类
 *
 */
public class JsonObjectMapper {

	private JSONObject json = null;
	/**
	 * Set only by build(); null before it runs and after any failure to load or create the class.
	 */
	private Object target = null;
	// default package:com.torriza.mobile.model
	private String basePackage = null;
	private String className = null;

	public JsonObjectMapper(JSONObject json, String packageName,
			String className) {
		this.json = json;
		this.basePackage = packageName;
		this.className = className;
	}

	/**
	 * clsArray 是数组类型
	 */
	private Object newArray(Class<?> clsArray, int size) {
		// clsArray must be an array class; for int[] the component is int, giving a new int[size]
		// filled with default values.
		Class<?> component = clsArray.getComponentType();
		return Array.newInstance(component, size);
	}

	private void fillArrayField(Field field, Class<?> clsArray,
			JSONArray arrays, String packageName) {
		// A non-array type leaves the field unchanged.
		if (clsArray.isArray()) {
			Class<?> component = clsArray.getComponentType();
			String componentName = component.getSimpleName();
			int size = arrays.length();
			if (component.isPrimitive() || isSimpleType(componentName)) {
				Object array = newArray(clsArray, size);
				// realSize counts stored elements and skipped entries do not advance it, so kept
				// values are packed to the front and the trailing slots keep their defaults; for
				// example ["1","","3"] into an int[] gives [1, 3, 0].
				int realSize = 0;
				for (int i = 0; i < size; i++) {
					try {
						if (setArrayElement(array, realSize,
								arrays.getString(i), componentName)) {
							realSize++;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				try {
					field.set(target, array);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else {
				// Element objects are built from the component's simple name in the given package,
				// so element classes must be found there.
				Object array = newArray(clsArray, size);
				int realSize = 0;
				for (int i = 0; i < size; i++) {
					try {
						JSONObject jsonObject = arrays.getJSONObject(i);
						JsonObjectMapper mapper = new JsonObjectMapper(
								jsonObject, packageName, componentName);
						mapper.build();
						Object result = mapper.getResult();
						// An element whose object cannot be built is skipped, leaving a trailing
						// null slot as in the primitive case.
						if (result == null) {
							continue;
						}
						Array.set(array, realSize, result);
						realSize++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				try {
					field.set(target, array);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setFieldValue(Field field, String strValue,
			String typeOfField) {
		// A missing or empty value leaves the field as it was, so an empty string never clears a
		// String field.
		if (strValue == null || strValue.length() < 1) {
			return;
		}
		try {
			// Dispatch is by simple type name: "int" parses "42" to 42; Boolean.parseBoolean gives
			// true only for "true" in any letter case; char and Character take only the first
			// character. A type name not listed here falls through with no change.
			if (typeOfField.equals("boolean")) {
				boolean bol = Boolean.parseBoolean(strValue);
				field.setBoolean(target, bol);
			} else if (typeOfField.equals("int")) {
				int val = Integer.parseInt(strValue);
				field.setInt(target, val);
			} else if (typeOfField.equals("long")) {
				long val = Long.parseLong(strValue);
				field.setLong(target, val);
			} else if (typeOfField.equals("byte")) {
				byte val = Byte.parseByte(strValue);
				field.setByte(target, val);
			} else if (typeOfField.equals("char")) {
				char val = strValue.charAt(0);
				field.setChar(target, val);
			} else if (typeOfField.equals("double")) {
				double val = Double.parseDouble(strValue);
				field.setDouble(target, val);
			} else if (typeOfField.equals("float")) {
				float val = Float.parseFloat(strValue);
				field.setFloat(target, val);
			} else if (typeOfField.equals("short")) {
				short val = Short.parseShort(strValue);
				field.setShort(target, val);
			} else if (typeOfField.equals("String")) {
				field.set(target, strValue);
			} else if (typeOfField.equals("Integer")) {
				field.set(target, new Integer(strValue));
			} else if (typeOfField.equals("Boolean")) {
				field.set(target, new Boolean(strValue));
			} else if (typeOfField.equals("Byte")) {
				field.set(target, new Byte(strValue));
			} else if (typeOfField.equals("Character")) {
				field.set(target, new Character(strValue.charAt(0)));
			} else if (typeOfField.equals("Double")) {
				field.set(target, new Double(strValue));
			} else if (typeOfField.equals("Float")) {
				field.set(target, new Float(strValue));
			} else if (typeOfField.equals("Long")) {
				field.set(target, new Long(strValue));
			} else if (typeOfField.equals("Short")) {
				field.set(target, new Short(strValue));
			}
		} catch (NumberFormatException e) {
			// A value that does not parse, such as "abc" for an int, is printed and the field
			// keeps its prior value.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void fillFields(JSONObject json, Class<?> cls) {
		Field[] fields = null;
		try {
			// Only fields declared by cls itself are read; inherited fields are not filled.
			fields = cls.getDeclaredFields();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (fields == null) {
			return;
		}
		for (int i = 0; i < fields.length; i++) {
			Class<?> type = fields[i].getType();
			String typeName = type.getSimpleName();
			String strValue = null;
			String name = fields[i].getName();
			// Array fields need a JSON array under the same key; a missing key leaves the field
			// unchanged.
			if (type.isArray()) {
				try {
					if (json.has(name)) {
						JSONArray jsonArray = json.getJSONArray(name);
						fillArrayField(fields[i], type, jsonArray, basePackage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (type.isPrimitive() || isSimpleType(typeName)) {
				try {
					// A missing key yields null, which setFieldValue ignores.
					if (json.has(fields[i].getName())) {
						strValue = json.getString(fields[i].getName());
					} else {
						strValue = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setFieldValue(fields[i], strValue, typeName);
			} else {
				try {
					// A nested object's class name comes from the field type's simple name. For
					// example, field "owner" of type User is looked up as basePackage + ".User". If
					// the key is missing, the thrown JSONException is logged and the field stays
					// unchanged.
					JSONObject jsonObject = json.getJSONObject(name);
					JsonObjectMapper mapper = new JsonObjectMapper(jsonObject,
							basePackage, typeName);
					mapper.build();
					Object result = mapper.getResult();
					try {
						// If the nested build failed, result is null and the field is set to null.
						fields[i].set(target, result);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean setArrayElement(Object array, int index, String strValue,
			String typeOfElement) {
		// The boolean result tells fillArrayField whether to advance its index: false means
		// nothing was stored at index.
		if (strValue == null || strValue.length() < 1) {
			return false;
		}
		try {
			if (typeOfElement.equals("boolean")) {
				boolean bol = Boolean.parseBoolean(strValue);
				Array.setBoolean(array, index, bol);
			} else if (typeOfElement.equals("int")) {
				int val = Integer.parseInt(strValue);
				Array.setInt(array, index, val);
			} else if (typeOfElement.equals("long")) {
				long val = Long.parseLong(strValue);
				Array.setLong(array, index, val);
			} else if (typeOfElement.equals("byte")) {
				byte val = Byte.parseByte(strValue);
				Array.setByte(array, index, val);
			} else if (typeOfElement.equals("char")) {
				char val = strValue.charAt(0);
				Array.setChar(array, index, val);
			} else if (typeOfElement.equals("double")) {
				double val = Double.parseDouble(strValue);
				Array.setDouble(array, index, val);
			} else if (typeOfElement.equals("float")) {
				float val = Float.parseFloat(strValue);
				Array.setFloat(array, index, val);
			} else if (typeOfElement.equals("short")) {
				short val = Short.parseShort(strValue);
				Array.setShort(array, index, val);
			} else if (typeOfElement.equals("String")) {
				Array.set(array, index, strValue);
			} else if (typeOfElement.equals("Integer")) {
				Array.set(array, index, new Integer(strValue));
			} else if (typeOfElement.equals("Boolean")) {
				Array.set(array, index, new Boolean(strValue));
			} else if (typeOfElement.equals("Byte")) {
				Array.set(array, index, new Byte(strValue));
			} else if (typeOfElement.equals("Character")) {
				Array.set(array, index, new Character(strValue.charAt(0)));
			} else if (typeOfElement.equals("Double")) {
				Array.set(array, index, new Double(strValue));
			} else if (typeOfElement.equals("Float")) {
				Array.set(array, index, new Float(strValue));
			} else if (typeOfElement.equals("Long")) {
				Array.set(array, index, new Long(strValue));
			} else if (typeOfElement.equals("Short")) {
				Array.set(array, index, new Short(strValue));
			} else {
				return false;
			}
		} catch (NumberFormatException e) {
			// A bad number is printed and the element is skipped.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Example: "com.torriza.mobile.model" + "PropInfo" gives
	 * "com.torriza.mobile.model.PropInfo". A null basePackage gives ".PropInfo". A null or
	 * empty className gives null.
	 */
	private String buildClassName() {
		String name = className;
		if (name != null && name.length() > 0) {
			if (basePackage != null) {
				name = new StringBuilder("").append(basePackage).toString();
			} else {
				name = "";
			}
			name = new StringBuilder(name).append(".").append(className)
					.toString();
			return name;
		}
		return null;
	}

	public Object getResult() {
		return this.target;
	}

	// 判断是否简单类型(String及基本类型的包装类)
	public boolean isSimpleType(String typeName) {
		// Matches on simple name only; these nine types take their value from the key's string
		// form rather than from a nested object.
		if (typeName.equals("String") || typeName.equals("Integer")
				|| typeName.equals("Boolean") || typeName.equals("Byte")
				|| typeName.equals("Character") || typeName.equals("Double")
				|| typeName.equals("Float") || typeName.equals("Long")
				|| typeName.equals("Short")) {
			return true;
		}
		return false;
	}

	public void build() {
		// A null JSON object gives a null result without loading any class.
		if (json == null) {
			target = null;
			return;
		}
		String name = buildClassName();
		if (name == null) {
			target = null;
			return;
		}
		Class<?> cls = null;
		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			target = null;
			return;
		}
		Constructor<?> constructor = null;
		try {
			// Requires a public no-argument constructor; without one the trace is printed and the
			// result stays null.
			constructor = cls.getConstructor();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Cleared before construction so that an object from an earlier build never survives a
		// failed rebuild.
		target = null;
		if (constructor != null) {
			try {
				target = constructor.newInstance();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			if (target != null) {
				// 填充数据
				fillFields(json, cls);
			}
		}
	}
}
