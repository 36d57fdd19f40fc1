package cn.com.pelrara.publicinspect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把CommonResult的resultStr(JSON数组, 或以列表名为键的多个数组)转为对象列表.
 * 元素: 带"@bo"键的对象 -> TYPES中登记的bean(其余键经setXxx或同名字段赋值,基本类型与枚举由文本转换);
 * 不带"@bo"的对象 -> HashMap; 数组 -> ArrayList; 字符串/数字/布尔 -> String.
 */
public final class BoListParser {

	/** bean简单类名 -> 完整类名, 每行一项 */
	private static final String[][] TYPES = {
		{ "UpdateItem", "cn.com.pelrara.publicinspect_taiyuan.update.UpdateItem" },
		{ "PollMessage", "cn.com.pelrara.publicinspect_taiyuan.poll.PollMessage" },
		{ "City", "cn.com.pelrara.publicinspect_taiyuan.home.City" },
		{ "MainFunctionBtn", "cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn" },
		{ "FuncBo", "cn.com.pelrara.publicinspect_taiyuan.FuncBo" },
		{ "ContentConfigItem", "cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem" },
		{ "ReportData", "cn.com.pelrara.publicinspect.ReportData" },
		{ "PoiType", "cn.com.pelrara.publicinspect.PoiType" },
		{ "PageState", "cn.com.pelrara.publicinspect_taiyuan.home.PageState" },
		{ "SurveyInfo", "cn.com.pelrara.publicinspect_taiyuan.survey.SurveyInfo" },
		{ "SurveyRecord", "cn.com.pelrara.publicinspect_taiyuan.survey.SurveyRecord" },
		{ "SurveyItem", "cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem" },
		{ "HomeNewsItem", "cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsItem" },
		{ "UserInfo", "cn.com.pelrara.publicinspect_taiyuan.home.UserInfo" },
		{ "AddressItem", "cn.com.pelrara.publicinspect.AddressItem" },
		{ "MultimediaItem", "cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem" },
		{ "CaseStats", "cn.com.pelrara.publicinspect_taiyuan.mycase.CaseStats" },
		{ "CreditRule", "cn.com.pelrara.publicinspect_taiyuan.infopersonal.CreditRule" },
		{ "CreditExchangeBean", "cn.com.pelrara.publicinspect_taiyuan.infopersonal.CreditExchangeBean" },
	};

	/** 列表名: resultStr为以列表名为键的对象(一个结果含多个列表)时取该列表 */
	private final String name;

	private BoListParser(String name) {
		this.name = name;
	}

	/**
	 * @param name 列表名, 各列表格式相同
	 * @param resultType xml与json两种结果中resultStr格式相同
	 */
	public static BoListParser getParser(String name, ResultType resultType) {
		return new BoListParser(name);
	}

	public List parse(String resultStr) throws Exception {
		if (resultStr.startsWith("{")) {
			return (List) convert(new JSONObject(resultStr).getJSONArray(name), null);
		}
		return (List) convert(new JSONArray(resultStr), null);
	}

	private static Object convert(Object value, Class target) throws Exception {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(array.get(i), null));
			}
			return list;
		}
		if (value instanceof JSONObject) {
			JSONObject obj = (JSONObject) value;
			if (obj.has("@bo")) {
				return toBean(obj);
			}
			Map map = new HashMap();
			Iterator keys = obj.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, convert(obj.get(key), null));
			}
			return map;
		}
		String text = value.toString();
		if (target == null || target == String.class || target == Object.class) {
			return text;
		}
		if (target == int.class || target == Integer.class) {
			return text.length() == 0 ? 0 : Integer.valueOf((int) Double.parseDouble(text));
		}
		if (target == long.class || target == Long.class) {
			return text.length() == 0 ? 0L : Long.valueOf((long) Double.parseDouble(text));
		}
		if (target == double.class || target == Double.class) {
			return text.length() == 0 ? 0d : Double.valueOf(text);
		}
		if (target == float.class || target == Float.class) {
			return text.length() == 0 ? 0f : Float.valueOf(text);
		}
		if (target == boolean.class || target == Boolean.class) {
			return Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
		}
		if (target.isEnum()) {
			return Enum.valueOf(target, text);
		}
		return text;
	}

	private static Object toBean(JSONObject obj) throws Exception {
		String simpleName = obj.getString("@bo");
		String className = null;
		for (String[] type : TYPES) {
			if (type[0].equals(simpleName)) {
				className = type[1];
			}
		}
		if (className == null) {
			throw new IllegalArgumentException("unknown bo: " + simpleName);
		}
		Class cls = Class.forName(className);
		Object bean = cls.newInstance();
		Iterator keys = obj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (!"@bo".equals(key)) {
				set(bean, key, obj.get(key));
			}
		}
		return bean;
	}

	private static void set(Object bean, String key, Object value) throws Exception {
		String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
				if (value == JSONObject.NULL && m.getParameterTypes()[0].isPrimitive()) {
					return;
				}
				m.invoke(bean, convert(value, m.getParameterTypes()[0]));
				return;
			}
		}
		for (Class c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(key);
				f.setAccessible(true);
				if (value == JSONObject.NULL && f.getType().isPrimitive()) {
					return;
				}
				f.set(bean, convert(value, f.getType()));
				return;
			} catch (NoSuchFieldException e) {
				// 在父类中继续查找
			}
		}
		throw new IllegalArgumentException("no setter or field " + key + " in " + bean.getClass().getName());
	}
}
