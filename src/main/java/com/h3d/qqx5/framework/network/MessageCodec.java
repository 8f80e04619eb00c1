/*
 * Converts objects to and from PacketBuffer by reflection over fields marked with ProtoField,
 * using each annotation's index as the field number. Each field goes out as a 16-bit tag (index
 * shifted left three bits, OR'd with a wire type). The tag is followed by a ZigZag varint, a
 * fixed-size number, or a nested buffer for strings, bytes, objects and containers. Nested
 * objects, lists, sets, maps and pairs recurse through writeValue and readValue. Containers carry
 * an element count and one wire-type byte for the element type instead of per-element tags.
 * Per-class field tables live in one static cache shared by every call, and the secure variants
 * wrap the serialized bytes in a magic int, a checksum int and a chained XOR layer.
 */
package com.h3d.qqx5.framework.network;

import android.R;
import android.util.Pair;
import android.util.SparseArray;

import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageCodec
{
	/**
	 * Used only as the log tag when a field is skipped for being null.
	 */
	private static final String TAG = "ProtoBufSerializer";
	/**
	 * Wire types stored in a tag's low three bits: WIRE_ZERO marks a nested buffer, WIRE_ZIGZAG a
	 * varint, WIRE_LENGTH a raw 4-byte int or float, WIRE_FIXED a raw 8-byte long or double.
	 */
	private static final int WIRE_ZERO = 0;
	private static final int WIRE_ZIGZAG = 1;
	private static final int WIRE_LENGTH = 2;
	private static final int WIRE_FIXED = 3;
	/**
	 * Filled lazily by getAnnotatedFields and never cleared; maps a class to its field tables
	 * keyed by annotation index.
	 */
	private static HashMap<Class<? extends Object>, SparseArray<FieldInfo>> fieldCache = new HashMap<Class<? extends Object>, SparseArray<FieldInfo>>();

	/**
	 * Picked per declared field type by getValueKind; kindToWireType maps each kind to the wire
	 * type used on the stream.
	 */
	private static enum ValueKind
	{
		CHAR, NotSupported, Int32, Int64, Float32, Float64, String, ByteArray, Time64, List, Dictionary, Compound, NetBuffer, Pair, Set
	}

	/**
	 * Index -1 suppresses the tag, so the top-level object is a bare nested buffer, which
	 * deserialize unwraps through readFields' readSubBuffer.
	 */
	public static void serialize(Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		writeObject(-1, o, buffer);
	}

	/**
	 * Fills the fields of an instance the caller already created; fields missing from the stream
	 * keep their current values.
	 */
	public static void deserialize(Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		readFields(o, buffer);
	}

	/**
	 * Scans only fields declared by this exact class, so superclass fields are not serialized. A
	 * repeated index overwrites the earlier field in the SparseArray. SparseArray keeps keys
	 * sorted, so writeFields emits fields in ascending index order. Returns null when no field is
	 * annotated.
	 */
	private static SparseArray<FieldInfo> getAnnotatedFields(Class<? extends Object> class1)
	{
		SparseArray<FieldInfo> fieldInfos = fieldCache.get(class1);
		if (fieldInfos == null)
		{
			fieldInfos = new SparseArray<FieldInfo>();

			Field[] fields = class1.getDeclaredFields();
			int count = 0;
			for (Field field : fields)
			{
				if (field.isAnnotationPresent(ProtoField.class))
				{
					int index = field.getAnnotation(ProtoField.class).index();
					FieldInfo info = new FieldInfo();
					info.field = field;
					info.genericType = field.getGenericType();
					info.rawType = field.getType();

					fieldInfos.put(index, info);

					count++;
				}

			}

			if (count == 0)
				fieldInfos = null;
			else
				fieldCache.put(class1, fieldInfos);
		}
		return fieldInfos;
	}

	/**
	 * Example: n=300 becomes 600 after ZigZag; 600 & 0x7F = 0x58 is written as 0xD8 with the
	 * continue bit, then 600 >>> 7 = 4 is written as 0x04. n=-1 becomes 1 and is a single byte
	 * 0x01.
	 */
	private static void writeZigZag(long n, PacketBuffer buffer)
	{
		n = (n << 1) ^ (n >> 63); // ZigZag编码负数
		long buf;
		for (;;)
		{
			buf = n & 0x7F; // 取低7位
			if ((n >>>= 7) != 0) // buf = n对2^7的模，n = n/(2^7)。(如果没有高7位了就结束)
			{
				buffer.writeByte((byte) (buf | 0x80)); // 此次取的7位非最后7位，高位置1
			} else
			{
				buffer.writeByte((byte) buf);
				break;
			}
		}
	}

	/**
	 * Adds 7 bits per byte, lowest group first, until a byte without bit 0x80. Example: 0xD8 0x04
	 * gives 88 + (4 << 7) = 600, then 600 >>> 1 ^ -0 = 300; 0x01 gives 1, then 0 ^ -1 = -1.
	 */
	private static long readZigZag(PacketBuffer buffer)
	{
		long result = 0;
		int length = 0;
		byte v = 0;
		do
		{
			v = buffer.readByte();
			result += ((long) (v & 0x7f)) << length;
			length += 7;
		} while ((v & 0x80) != 0);

		result = (result >>> 1) ^ -(result & 1); // ZigZag解码负数

		return result;
	}

	/**
	 * Example: field 5 with WIRE_ZIGZAG gives (5 << 3) | 1 = 41. The short cast means the index
	 * must stay within 0..4095 for getFieldNumber to return it unchanged.
	 */
	private static short makeTag(int dataPresence, int wireType)
	{
		return (short) ((dataPresence << 3) | wireType);
	}

	/**
	 * Arithmetic shift on the short, so a tag with the sign bit set yields a negative field
	 * number.
	 */
	private static int getFieldNumber(short tag)
	{
		return tag >> 3;
	}

	private static int getWireType(short tag)
	{
		final int MASK_TYPE = 7;
		return tag & MASK_TYPE;
	}

	/**
	 * A dataPresence of -1 writes no tag. Top-level objects, container elements, map keys and
	 * values, and pair members use it, because the reader knows their types from the declared
	 * generic types.
	 */
	private static void writeTag(int dataPresence, int wireType, PacketBuffer buffer)
	{
		if (dataPresence != -1)
			buffer.writeShort(makeTag(dataPresence, wireType));
	}

	/**
	 * Tags the entry WIRE_ZERO and appends content with writeBuffer; the read side takes it back
	 * with readSubBuffer.
	 */
	private static void writeMessage(int dataPresence, PacketBuffer content, PacketBuffer buffer)
	{
		writeTag(dataPresence, WIRE_ZERO, buffer);
		buffer.writeBuffer(content);
	}

	/**
	 * The string goes through a temporary buffer so it lands on the stream as one nested buffer
	 * that readString unwraps before reading.
	 */
	private static void writeString(int dataPresence, String value, PacketBuffer buffer) throws UnsupportedEncodingException
	{
		PacketBuffer buf = new PacketBuffer(256);
		buf.writeString(value);
		writeMessage(dataPresence, buf, buffer);
	}

	private static void writeBytes(int dataPresence, byte[] value, PacketBuffer buffer)
	{

		PacketBuffer buf = new PacketBuffer(256);
		buf.writeBytes(value);
		writeMessage(dataPresence, buf, buffer);

	}

	/**
	 * Any wire type other than WIRE_ZIGZAG writes the raw 4-byte int tagged WIRE_LENGTH, which
	 * readInt also accepts.
	 */
	private static void writeInt(int dataPresence, int value, PacketBuffer buffer, int wiretype)
	{

		if (wiretype == WIRE_ZIGZAG)
		{
			writeTag(dataPresence, WIRE_ZIGZAG, buffer);
			writeZigZag(value, buffer);
		} else
		{
			writeTag(dataPresence, WIRE_LENGTH, buffer);
			buffer.writeInt(value);
		}

	}

	/**
	 * The non-ZigZag path writes 8 raw bytes tagged WIRE_FIXED, matching the second branch of
	 * readLong.
	 */
	private static void writeLong(int dataPresence, long value, PacketBuffer buffer, int wiretype)
	{

		if (wiretype == WIRE_ZIGZAG)
		{
			writeTag(dataPresence, WIRE_ZIGZAG, buffer);
			writeZigZag(value, buffer);
		} else
		{
			writeTag(dataPresence, WIRE_FIXED, buffer);
			buffer.writeLong(value);
		}

	}

	private static void writeFloat(int dataPresence, float value, PacketBuffer buffer)
	{
		writeTag(dataPresence, WIRE_LENGTH, buffer);
		buffer.writeFloat(value);
	}

	private static void writeDouble(int dataPresence, double value, PacketBuffer buffer)
	{
		writeTag(dataPresence, WIRE_FIXED, buffer);
		buffer.writeDouble(value);
	}

	/**
	 * Writes one byte for a container's element type. The reader passes this byte as the wire type
	 * for every element.
	 */
	private static void writeKind(Type type, PacketBuffer buffer)
	{
		ValueKind kind = getValueKind(type);
		int iWire = kindToWireType(kind);
		byte wire = (byte) iWire;
		buffer.writeByte(wire);
	}

	private static int readByte(PacketBuffer content)
	{
		return content.readByte();
	}

	private static PacketBuffer readSubBuffer(PacketBuffer content)
	{
		PacketBuffer bufContent = content.readBuffer();
		return bufContent;
	}

	/**
	 * Returns null unless the wire type is WIRE_ZERO; nothing is consumed in that case, so
	 * readField reports the field as unread.
	 */
	private static String readString(PacketBuffer buffer, int wiretype) throws UnsupportedEncodingException
	{
		String s = null;
		if (wiretype == WIRE_ZERO)
		{
			PacketBuffer bufContent = readSubBuffer(buffer);
			s = bufContent.readString();
		}

		return s;
	}

	private static byte[] readBytes(PacketBuffer buffer, int wiretype)
	{

		byte[] value = null;
		if (wiretype == WIRE_ZERO)
		{
			PacketBuffer bufContent = readSubBuffer(buffer);
			value = bufContent.readBytes();
		}

		return value;
	}

	/**
	 * Fields are written into a temporary buffer first so the whole object forms one nested buffer
	 * under a single tag.
	 */
	private static void writeObject(int dataPresence, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer content = new PacketBuffer(256);
		writeFields(o, content);
		writeMessage(dataPresence, content, buffer);

	}

	private static void writeFields(Object t, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		// A class with no annotated fields gets null here and produces an empty nested buffer.
		SparseArray<FieldInfo> infos = getAnnotatedFields(t.getClass());
		if (infos != null)
		{
			for (int i = 0; i < infos.size(); i++)
			{
				int index = infos.keyAt(i);
				FieldInfo fInfo = infos.valueAt(i);
				Field field = fInfo.field;

				// No setAccessible call is made, so annotated fields must be accessible from this
				// class or IllegalAccessException propagates.
				Object value = field.get(t);
				// Null fields are logged and skipped, so the reader leaves them at whatever value
				// the target instance holds.
				if (value == null)
				{
					Logger2.logWithTag(TAG, "field not set:" + field.getName() + " index:" + index);
				} else
				{
					writeValue(fInfo.genericType, index, value, buffer);
				}
			}
		}

	}

	/**
	 * Mirrors readValue. Byte, short and boolean are widened to int before writing, with booleans
	 * as 1 or 0, and the reader narrows them back by the declared type.
	 */
	private static void writeValue(Type genericType, int index, Object value, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		ValueKind kind = getValueKind(genericType);
		int wiretype = MessageCodec.kindToWireType(kind);

		if (kind == ValueKind.Int32)
		{
			if ((genericType == byte.class) || (genericType == Byte.class))
				writeInt(index, ((Byte) value).intValue(), buffer, wiretype);
			else if ((genericType == short.class) || (genericType == Short.class))
				writeInt(index, ((Short) value).intValue(), buffer, wiretype);
			else if ((genericType == boolean.class) || (genericType == Boolean.class))
				writeInt(index, ((Boolean) value) ? 1 : 0, buffer, wiretype);
			else
				writeInt(index, ((Integer) value).intValue(), buffer, wiretype);
		} else if (kind == ValueKind.Int64)
		{
			writeLong(index, ((Long) value).longValue(), buffer, wiretype);
		} else if (kind == ValueKind.Float32)
		{
			writeFloat(index, ((Float) value).floatValue(), buffer);
		} else if (kind == ValueKind.Float64)
		{
			writeDouble(index, ((Double) value).doubleValue(), buffer);
		} else if (kind == ValueKind.String)
		{
			writeString(index, (String) value, buffer);
		} else if (kind == ValueKind.ByteArray)
		{
			writeBytes(index, (byte[]) value, buffer);
		} else if (kind == ValueKind.Time64)
		{

		} else if (kind == ValueKind.List)
		{
			writeList(genericType, index, value, buffer);
		} else if (kind == ValueKind.Set)
		{
			writeSet(genericType, index, value, buffer);
		} else if (kind == ValueKind.Dictionary)
		{
			writeMap(genericType, index, value, buffer);
		} else if (kind == ValueKind.Pair)
		{
			writePair(genericType, index, value, buffer);
		} else if (kind == ValueKind.NetBuffer)
		{
			writeNetBuffer(genericType, index, value, buffer);
		} else if (kind == ValueKind.CHAR)
		{
			// The char is written as its code minus 48, e.g. '7' (55) goes out as 7; readValue
			// adds 48 back.
			writeInt(index, ((Character) value).charValue() - 48, buffer, wiretype);
		} else // kind==ValueKind.Compound
		{
			writeObject(index, value, buffer);

		}
	}

	/**
	 * The buffer is copied into a fresh wrapper and then written as a nested buffer, so the stream
	 * holds a buffer inside a buffer; readNetBuffer unwraps both levels.
	 */
	private static void writeNetBuffer(Type genericType, int index, Object value, PacketBuffer buffer)
	{
		PacketBuffer buf = new PacketBuffer(128);
		buf.writeBuffer((PacketBuffer) value);
		writeMessage(index, buf, buffer);
	}

	/**
	 * Scalars are matched by identity against exact Class objects first. Parameterized types are
	 * classified by raw type. Anything else, including a raw List or Map field without type
	 * arguments, becomes Compound. Only primitive char maps to CHAR, so a Character field is
	 * Compound.
	 */
	private static ValueKind getValueKind(Type genericType)
	{
		ValueKind kind = ValueKind.NotSupported;
		if (genericType == Integer.TYPE || genericType == Integer.class || genericType == Byte.TYPE || genericType == Byte.class || genericType == Short.TYPE || genericType == Short.class
				|| genericType == Boolean.TYPE || genericType == Boolean.class || genericType == R.integer.class)
			kind = ValueKind.Int32;
		else if (genericType == char.class)
		{
			kind = ValueKind.CHAR;
		} else if (genericType == Long.TYPE || genericType == Long.class)
		{
			kind = ValueKind.Int64;
		} else if (genericType == Float.TYPE || genericType == Float.class)
		{
			kind = ValueKind.Float32;
		} else if (genericType == Double.TYPE || genericType == Double.class)
		{
			kind = ValueKind.Float64;
		} else if (genericType == String.class)
		{
			kind = ValueKind.String;
		} else if (genericType == byte[].class || genericType == Byte[].class)
		{
			kind = ValueKind.ByteArray;
		} else if (genericType == PacketBuffer.class)
		{
			kind = ValueKind.NetBuffer;
		} else
		{

			if (genericType instanceof ParameterizedType)
			{
				Class<List> list_rawType = List.class;
				ParameterizedType p_type = (ParameterizedType) genericType;
				Class rawType = (Class) p_type.getRawType();
				// Checks run List, Map, Pair, Set in that order, so a raw type assignable to more
				// than one takes the first match.
				if (list_rawType.isAssignableFrom(rawType))
				{
					kind = ValueKind.List;
				} else if (Map.class.isAssignableFrom(rawType))
				{
					kind = ValueKind.Dictionary;
				} else if (Pair.class.isAssignableFrom(rawType))
				{
					kind = ValueKind.Pair;
				} else if (Set.class.isAssignableFrom(rawType))
				{
					kind = ValueKind.Set;
				} else
				{
					kind = ValueKind.Compound;
				}
			} else
			{
				// 普通的类型，如果有自定义类型，应该在这里添加
				kind = ValueKind.Compound;
			}

		}
		return kind;
	}

	/**
	 * Kinds not listed (String, ByteArray, NetBuffer, containers, Compound) stay WIRE_ZERO, i.e. a
	 * nested buffer.
	 */
	private static int kindToWireType(ValueKind kind)
	{
		int wire = WIRE_ZERO;
		if (kind == ValueKind.Int32 || kind == ValueKind.Int64 || kind == ValueKind.CHAR)
		{
			wire = WIRE_ZIGZAG;
		} else if (kind == ValueKind.Float32)
		{
			wire = WIRE_LENGTH;
		} else if (kind == ValueKind.Float64 || kind == ValueKind.Time64)
		{
			wire = WIRE_FIXED;
		}
		return wire;
	}

	/**
	 * Unwraps one nested buffer, then reads tag after tag; fields absent from the stream are left
	 * untouched.
	 */
	private static void readFields(Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		PacketBuffer content = readSubBuffer(buffer);

		SparseArray<FieldInfo> infos = getAnnotatedFields(o.getClass());
		if (infos != null)
		{
			int wiretype = WIRE_ZERO;
			int index = -1;

			// next tag
			while (content.remaining() > 2)
			{
				short tag = content.readShort();
				index = getFieldNumber(tag);
				wiretype = getWireType(tag);

				boolean bRead = readField(o, infos, wiretype, index, content);

				if (!bRead)
				{
					Logger2.log("LoadItemFromStream " + o.getClass().getName() + "[" + index + "] skiped!:" + wiretype);
					// reading stops at the first field that cannot be read
					break;
				}
			}
		}

	}

	/**
	 * Returns false when the index has no annotated field or readValue returned null because the
	 * wire type did not match the kind. The value's bytes are then still unread, so the caller
	 * cannot skip ahead.
	 */
	private static boolean readField(Object o, SparseArray<FieldInfo> infos, int wiretype, int index, PacketBuffer content) throws UnsupportedEncodingException, IllegalAccessException,
			InstantiationException
	{
		boolean bRead = false;
		FieldInfo fInfo = infos.get(index);
		if (fInfo != null)
		{
			Object value = readValue(fInfo.genericType, wiretype, content);
			Field field = fInfo.field;
			if (value != null)
			{
				Class<?> clazz = fInfo.rawType;
				// Field.set unboxes the wrapper for primitive fields, so the wrapper type must
				// match; readValue has already narrowed booleans, shorts and bytes.
				if (clazz == boolean.class || clazz == Boolean.class)
					field.set(o, ((Boolean) value).booleanValue());
				else if (clazz == short.class || clazz == Short.class)
					field.set(o, ((Short) value).shortValue());
				else if (clazz == byte.class || clazz == Byte.class)
					field.set(o, ((Byte) value).byteValue());
				else
					field.set(o, value);
				bRead = true;
			}
		}
		return bRead;
	}

	/**
	 * Returns null, without consuming input, when a scalar's wire type does not match its kind.
	 * Containers are built with the raw type's no-arg constructor, so the field must declare a
	 * concrete class such as ArrayList<Integer>; an interface like List<Integer> makes newInstance
	 * throw InstantiationException.
	 */
	private static Object readValue(Type genericType, int wiretype, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		Object value = null;

		ValueKind kind = getValueKind(genericType);

		if (kind == ValueKind.Int32)
		{
			value = readInt(buffer, wiretype);
			if (value != null)
			{
				int v = ((Integer) value).intValue();
				// Any positive value reads as true; zero or a negative value reads as false.
				if (genericType == boolean.class || genericType == Boolean.class)
					value = v > 0;
				else if (genericType == short.class || genericType == Short.class)
					value = (short) v;
				else if (genericType == byte.class || genericType == Byte.class)
					value = (byte) v;
			}
		} else if (kind == ValueKind.Int64)
		{
			value = readLong(buffer, wiretype);
		} else if (kind == ValueKind.Float32)
		{
			value = readFloat(buffer, wiretype);
		} else if (kind == ValueKind.Float64)
		{
			value = readDouble(buffer, wiretype);
		} else if (kind == ValueKind.Time64)
		{

		} else if (kind == ValueKind.String)
		{
			value = readString(buffer, wiretype);
		} else if (kind == ValueKind.ByteArray)
		{
			value = readBytes(buffer, wiretype);
		} else if (kind == ValueKind.List)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Class rawType = (Class) p_type.getRawType();
			value = rawType.newInstance();
			readList(p_type, value, buffer);
		} else if (kind == ValueKind.Set)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Class rawType = (Class) p_type.getRawType();
			value = rawType.newInstance();
			readSet(p_type, value, buffer);
		} else if (kind == ValueKind.Dictionary)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Class rawType = (Class) p_type.getRawType();
			value = rawType.newInstance();
			readMap(p_type, value, buffer);

		} else if (kind == ValueKind.Pair)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			value = readPair(p_type, buffer);
		} else if (kind == ValueKind.NetBuffer)
		{
			value = readNetBuffer(buffer, wiretype);
		} else if (kind == ValueKind.Compound)
		{// 普通的类型，如果有自定义类型，应该在这里添加

			// Requires a plain Class with an accessible no-arg constructor; the new instance is
			// filled recursively from its own nested buffer.
			Class clazz = (Class) genericType;
			value = clazz.newInstance();
			readFields(value, buffer);
		} else if (kind == ValueKind.CHAR)
		{
			// Adds back the 48 subtracted on write, e.g. 7 becomes '7'.
			value = (char) ((((Integer) readInt(buffer, wiretype))) + 48);
		}

		return value;

	}

	private static PacketBuffer readNetBuffer(PacketBuffer buffer, int wiretype)
	{
		PacketBuffer buf = null;
		if (wiretype == WIRE_ZERO)
		{
			// The outer readSubBuffer undoes writeMessage's wrapper and readBuffer undoes the copy
			// writeNetBuffer made.
			buf = readSubBuffer(buffer).readBuffer();
		}

		return buf;
	}

	/**
	 * Layout inside the nested buffer: an int count, then, only if count > 0, a key wire byte, a
	 * value wire byte, and untagged key/value pairs in the map's iteration order. An empty map
	 * writes just the count 0.
	 */
	private static void writeMap(Type genericType, int dataPresence, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer content = new PacketBuffer(256);

		Map<Object, Object> data = (Map<Object, Object>) o;
		int count = data.size();
		content.writeInt(count);

		if (count > 0)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Type keyType = p_type.getActualTypeArguments()[0];
			Type valueType = p_type.getActualTypeArguments()[1];

			writeKind(keyType, content);
			writeKind(valueType, content);

			Set<Object> keys = data.keySet();
			Iterator<Object> i = keys.iterator();
			while (i.hasNext())
			{
				Object key = i.next();
				Object value = data.get(key);

				writeValue(keyType, -1, key, content);
				writeValue(valueType, -1, value, content);
			}
		}
		writeMessage(dataPresence, content, buffer);
	}

	/**
	 * Writes no count or wire-type bytes; readPair recomputes both wire types from the declared
	 * type arguments.
	 */
	private static void writePair(Type genericType, int dataPresence, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer content = new PacketBuffer(256);
		Pair<Object, Object> data = (Pair<Object, Object>) o;

		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Type keyType = p_type.getActualTypeArguments()[0];
			Type valueType = p_type.getActualTypeArguments()[1];

			Object key = data.first;
			Object value = data.second;

			writeValue(keyType, -1, key, content);
			writeValue(valueType, -1, value, content);

		}
		writeMessage(dataPresence, content, buffer);
	}

	/**
	 * Reads the layout writeMap produced; a repeated key keeps the last value, and a count of zero
	 * or less leaves the map unchanged.
	 */
	private static void readMap(Type genericType, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		PacketBuffer content = readSubBuffer(buffer);

		Map<Object, Object> data = (Map<Object, Object>) o;
		int count = content.readInt();
		if (count > 0)
		{
			ParameterizedType p_type = (ParameterizedType) genericType;
			Type keyType = p_type.getActualTypeArguments()[0];
			Type valueType = p_type.getActualTypeArguments()[1];

			int keyWiretype = readByte(content);
			int valueWiretype = readByte(content);

			for (int i = 0; i < count; i++)
			{
				Object key = readValue(keyType, keyWiretype, content);
				Object value = readValue(valueType, valueWiretype, content);
				data.put(key, value);
			}

		}

	}

	/**
	 * Wire types come from the declared key and value types rather than the stream, mirroring
	 * writePair, and the result is always a new Pair.
	 */
	private static Object readPair(Type genericType, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		PacketBuffer content = readSubBuffer(buffer);

		Object key = null;
		Object value = null;
		ParameterizedType p_type = (ParameterizedType) genericType;
		Type keyType = p_type.getActualTypeArguments()[0];
		Type valueType = p_type.getActualTypeArguments()[1];

		key = readValue(keyType, kindToWireType(getValueKind(keyType)), content);
		value = readValue(valueType, kindToWireType(getValueKind(valueType)), content);

		return new Pair<Object, Object>(key, value);
	}

	/**
	 * Appends to the list in stream order. An element whose wire type does not match its kind is
	 * added as null.
	 */
	private static void readList(Type genericType, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{
		PacketBuffer content = readSubBuffer(buffer);

		ParameterizedType p_type = (ParameterizedType) genericType;
		Type itemType = p_type.getActualTypeArguments()[0];

		// The count is read even when zero; the wire-type byte is present only for a positive
		// count, matching writeList.
		List<Object> list = (List<Object>) o;
		int count = content.readInt();
		if (count > 0)
		{
			int wiretype = readByte(content);
			for (int i = 0; i < count; i++)
			{
				list.add(readValue(itemType, wiretype, content));
			}
		}

	}

	private static void readSet(Type genericType, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException, InstantiationException
	{

		PacketBuffer content = readSubBuffer(buffer);

		ParameterizedType p_type = (ParameterizedType) genericType;
		Type itemType = p_type.getActualTypeArguments()[0];

		// Duplicate elements collapse in the set, so its size can end up smaller than count.
		Set<Object> set = (Set<Object>) o;
		int count = content.readInt();
		if (count > 0)
		{
			int wiretype = readByte(content);
			for (int i = 0; i < count; i++)
			{
				set.add(readValue(itemType, wiretype, content));
			}
		}

	}

	/**
	 * Elements are written in index order with no tags, after the count and, for a non-empty list,
	 * one wire-type byte.
	 */
	private static void writeList(Type genericType, int dataPresence, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer content = new PacketBuffer(256);
		ParameterizedType p_type = (ParameterizedType) genericType;
		Type itemType = p_type.getActualTypeArguments()[0];

		List<Object> data = (List<Object>) o;
		int count = data.size();
		content.writeInt(count);

		if (count > 0)
		{
			writeKind(itemType, content);
			for (int i = 0; i < count; i++)
			{
				Object item = data.get(i);
				writeValue(itemType, -1, item, content);
			}
		}
		writeMessage(dataPresence, content, buffer);
	}

	/**
	 * Same layout as writeList, with elements in the set's iteration order.
	 */
	private static void writeSet(Type genericType, int dataPresence, Object o, PacketBuffer buffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer content = new PacketBuffer(256);
		ParameterizedType p_type = (ParameterizedType) genericType;
		Type type = p_type.getActualTypeArguments()[0];

		Set<Object> data = (Set<Object>) o;
		int count = data.size();
		content.writeInt(count);

		if (count > 0)
		{
			writeKind(type, content);
			Iterator<Object> i = data.iterator();
			while (i.hasNext())
			{
				Object item = i.next();
				writeValue(type, -1, item, content);
			}
		}
		writeMessage(dataPresence, content, buffer);
	}

	/**
	 * Like the other scalar readers, returns null and reads nothing when the wire type differs.
	 */
	private static Object readDouble(PacketBuffer buffer, int wiretype)
	{
		Object value = null;
		if (wiretype == WIRE_FIXED)
		{
			double val = buffer.readDouble();
			value = Double.valueOf(val);
		}
		return value;
	}

	private static Object readFloat(PacketBuffer buffer, int wiretype)
	{

		Object value = null;
		if (wiretype == WIRE_LENGTH)
		{
			float v = buffer.readFloat();
			value = Float.valueOf(v);
		}
		return value;
	}

	/**
	 * Accepts both forms writeLong can produce: a ZigZag varint or 8 raw bytes.
	 */
	private static Object readLong(PacketBuffer buffer, int wiretype)
	{
		Object value = null;
		if (wiretype == WIRE_ZIGZAG)
		{
			long v = readZigZag(buffer);
			value = Long.valueOf(v);
		} else if (wiretype == WIRE_FIXED)
		{
			long v = buffer.readLong();
			value = Long.valueOf(v);
		}

		return value;

	}

	/**
	 * The ZigZag value is decoded as a long and cast to int, keeping its low 32 bits; WIRE_LENGTH
	 * reads the raw 4-byte form.
	 */
	private static Object readInt(PacketBuffer buffer, int wiretype)
	{
		Object value = null;

		if (wiretype == WIRE_ZIGZAG)
		{
			long v = readZigZag(buffer);
			value = Integer.valueOf((int) v);
		} else if (wiretype == WIRE_LENGTH)
		{
			int v = buffer.readInt();
			value = Integer.valueOf(v);
		}
		return value;
	}

	/**
	 * Caches one field's reflection data: genericType drives kind selection, rawType picks how
	 * readField assigns primitives.
	 */
	static class FieldInfo
	{
		public FieldInfo()
		{
		}

		public Field field = null;
		public Type genericType = null;
		public Class<?> rawType = null;
	}

	/**
	 * Expects a magic int, a checksum int and a nested buffer. The checksum is read to move past
	 * its 4 bytes. A mismatched magic throws IOException before anything else is touched.
	 */
	public static void deserializeSecure(Message2 msg, PacketBuffer request) throws IOException, IllegalAccessException, InstantiationException
	{
		int TAG_MAGIC = 0xACABDEAF;
		int magic = request.readInt();
		if (magic != TAG_MAGIC)
		{
			throw new IOException("security error");
		}
		int crc32 = request.readInt();
		PacketBuffer decodeChunck = request.readBuffer();
		// Decrypts in place on the backing array from index 0 up to limit, starting from the same
		// key serializeSecure uses.
		xorDecrypt(12345678, decodeChunck.getByteBuffer().array(), decodeChunck.getByteBuffer().limit());
		deserialize(msg, decodeChunck);
	}

	/**
	 * Serializes into a temporary buffer, encrypts the bytes written so far (index 0 up to
	 * position), then writes the magic int, a zero checksum and the encrypted buffer.
	 */
	public static void serializeSecure(Message2 msg, PacketBuffer sendPacketBuffer) throws UnsupportedEncodingException, IllegalAccessException
	{
		PacketBuffer chuckData = new PacketBuffer(256);
		serialize(msg, chuckData);
		int TAG_MAGIC = 0xACABDEAF;
		int crc32 = 0;
		xorEncrypt(12345678, chuckData.getByteBuffer().array(), chuckData.getByteBuffer().position());
		sendPacketBuffer.writeInt(TAG_MAGIC);
		sendPacketBuffer.writeInt(crc32);
		sendPacketBuffer.writeBuffer(chuckData);
	}

	/**
	 * XORs each 4-byte block with the current key, low key byte first. The loop steps by 4 until
	 * off reaches cb, so the array must hold cb rounded up to a multiple of 4 bytes. The chain
	 * works with any byte order in bytesToInt, since both directions derive keys from the same
	 * ciphertext bytes.
	 */
	static void xorEncrypt(int xor, byte[] buffer, int cb)
	{
		int off = 0;
		for (; off < cb; off += 4)
		{
			buffer[off + 0] ^= (byte) (xor);
			buffer[off + 1] ^= (byte) (xor >> 8);
			buffer[off + 2] ^= (byte) (xor >> 16);
			buffer[off + 3] ^= (byte) (xor >> 24);

			// the next block's key is the encrypted word just written
			xor = ByteCodec.bytesToInt(buffer, off, 4);
		}

	}

	/**
	 * Inverse of xorEncrypt: block n is XORed with the key built from ciphertext block n-1, and
	 * block 0 with the starting key, which restores the plaintext.
	 */
	static void xorDecrypt(int xor, byte[] buffer, int cb)
	{
		int off = 0;
		for (; off < cb; off += 4)
		{
			// the next block's key is this block's encrypted word, taken before decoding it
			int xor2 = ByteCodec.bytesToInt(buffer, off, 4);
			buffer[off + 0] ^= (byte) (xor);
			buffer[off + 1] ^= (byte) (xor >> 8);
			buffer[off + 2] ^= (byte) (xor >> 16);
			buffer[off + 3] ^= (byte) (xor >> 24);
			xor = xor2;
		}
	}

}
