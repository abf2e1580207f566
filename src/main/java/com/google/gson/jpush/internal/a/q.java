/*
 * Builds reflection-based adapters for ordinary classes: the factory method returns null for
 * primitive raw types, otherwise gets an instance creator from a_4 and pairs it with a map from
 * serialized name to bound field. That map comes from walking the class and each superclass up to
 * Object. Fields the excluder c allows in at least one direction are kept, and each gets one entry
 * per name, taken from its annotation or from the naming policy b_3. A name claimed twice aborts
 * with IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 类型适配器工厂，是适配器的封装类，适配器用来序列化和反序列化java实体
 *
 */
public final class q implements com.google.gson.jpush.am {
	private static final String z;
	static {
		char[] ca = "".toCharArray();
		for(int i = 0, len = ca.length, c = 0; len > i; ++i, ++c) {
			if(c == 5)
				c = 0;
			ca[i]^=(c == 0?0x38
				: c == 1?0x7d
				: c == 2?0x6f
				: c == 3?0x33
				: 0x19);
		}
		z = new String(ca).intern();
	}

	//这里实际是一个Factory类，这个类用来：构建我们自己定义的那些类的对象
	final com.google.gson.jpush.internal.f a_4;
	/**
	 * Naming policy, used only for fields that carry no name annotation.
	 */
	private final com.google.gson.jpush.j b_3;
	private final com.google.gson.jpush.internal.s c;						//排除策略对象

	/**
	 * 公有构造函数
	 * @param constructorConstructor 构造函数构造器
	 * @param fieldNamingPolicy 属性命名策略
	 * @param excluder 排除策略
	 */
	public q(com.google.gson.jpush.internal.f constructorConstructor,
			com.google.gson.jpush.j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder) {
		this.a_4 = constructorConstructor;
		this.b_3 = fieldNamingPolicy;
		this.c = excluder;
	}

	//获取字段对应的适配器：优先使用字段注解指定的适配器，否则按字段类型从context获取
	static com.google.gson.jpush.al access$1800(q factory, com.google.gson.jpush.k context, Field field,
			com.google.gson.jpush.a.a fieldType) {
		// A non-null result from the annotation lookup wins; a null result falls through to the
		// context lookup by field type, as if no annotation were present.
		com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
		com.google.gson.jpush.al mapped;
		if (annotation != null) {
			mapped = g.a(factory.a_4, context, fieldType, annotation);
			if (mapped != null) {
				return mapped;
			}
		}
		mapped = context.a(fieldType);
		return mapped;
	}

	/**
	 * 获取field字段的序列化名称，无注解时由命名策略生成，若有注解,则取注解内的名称及其全部别名
	 * @param f 字段
	 * @return 别名列表,至少包含一个名称
	 */
	private List<String> a(Field f) {
		com.google.gson.jpush.j fieldNamingPolicy = this.b_3;
		com.google.gson.jpush.annotations.c serializedName = f.getAnnotation(com.google.gson.jpush.annotations.c.class);	//获取字段的注解
		List<String> serializedNames = new LinkedList<String>();		//别名
		if (serializedName == null) {
			// Without the annotation the list holds exactly one name; with it the primary name
			// comes first and alternates follow, an order the field-map builder relies on.
			serializedNames.add(fieldNamingPolicy.a(f));
		} else {
			serializedNames.add(serializedName.a());
			for (String alternate : serializedName.b()) {
				serializedNames.add(alternate);
			}
		}
		return serializedNames;
	}

	/**
	 * 将字段全部信息存入Map中
	 * @param context json实体
	 * @param type 反射的Type
	 * @param raw 原始Class
	 * @return 字段信息Map
	 */
	private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> type, Class<?> raw) {
		Map<String, t> result = new LinkedHashMap<String, t>();
		if (raw.isInterface()) {	//gson不解析接口
			return result;
		}

		// Captured before type is advanced to superclasses, so the duplicate-name message names
		// the requested type, not the class where the clash happened.
		Type declaredType = type.b();	//获取真实原始Type
		while (raw != Object.class) {	//循环遍历所有的父类，直到Object类才停止
			Field[] fields = raw.getDeclaredFields();	//获取raw声明的字段（包括private、public等所有访问权限）
			for (Field field : fields) {
				//判断该字段是否满足序列化或反序列化条件
				boolean serialize = a(field, true);		//true=该字段是否满足序列化条件
				boolean deserialize = a(field, false);	//false=该字段是否满足反序列化条件
				// A field allowed in only one direction still gets entries, with the other flag
				// false.
				if (!serialize && !deserialize) {
					continue;
				}
				// Done only for kept fields, so private ones can be read and written through
				// reflection.
				field.setAccessible(true);

				//解析该字段在当前类型中的实际Type
				Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), raw, field.getGenericType());
				List<String> fieldNames = a(field);	//获取field字段的名称或别名
				t previous = null;
				for (int i = 0, size = fieldNames.size(); i < size; ++i) {
					String name = fieldNames.get(i);
					// Alternates are deserialize-only, so output carries a single key per field.
					if (i != 0)
						serialize = false; // only serialize the default name
					com.google.gson.jpush.a.a fieldTypeToken = com.google.gson.jpush.a.a.a(fieldType);
					boolean isPrimitive = com.google.gson.jpush.internal.af.a((Type) fieldTypeToken.a());
					t replaced = result.put(name, new r(this, name, serialize, deserialize, context, field,
							fieldTypeToken, isPrimitive));
					if (previous == null)
						previous = replaced;
				}
				// Example: B extends A and both declare a field named id; B's id is stored first,
				// A's id replaces it, so previous is B's entry and this throws. A field whose
				// primary and alternate names are equal also clashes with itself.
				if (previous != null) {
					throw new IllegalArgumentException(declaredType +
							z + previous.g);
				}
			}
			// Moves to the superclass, passing the current type with the superclass's generic
			// declaration; raw then becomes that class, and the loop ends once it reaches Object.
			type = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(type.b(), raw, raw.getGenericSuperclass()));
			raw = type.a();
		}

		return result;
	}

	//判断字段是否参与序列化(serialize为true)或反序列化(serialize为false)
	private boolean a(Field f, boolean serialize) {
		com.google.gson.jpush.internal.s excluder = this.c;
		// Both the field's declared class and the field itself must pass; a rejection by either
		// excludes the field in that direction.
		return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
	}

	@Override
	public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k gson, com.google.gson.jpush.a.a<T> type) {
		Class<? super T> raw = type.a();

		// Primitive classes such as int.class are not subclasses of Object, so they get no adapter
		// here.
		if (!Object.class.isAssignableFrom(raw)) {	//基本类型不在此处理
			return null; // it's a primitive!
		}

		com.google.gson.jpush.internal.ae constructor = a_4.a(type);
		return new s<T>(constructor, a(gson, type, raw), (byte) 0);
	}
}
