/*
 * Stores and reads values in one named SharedPreferences file given at construction. get and put
 * pick the preference type from the runtime type of the passed value. putObject and getObject
 * store any Serializable object as a Base64 string of its Java serialization bytes. putSerialized
 * and getSerialized add a second layer: serialize turns the object into a URL-encoded string, and
 * putObject then stores that String object the same way.
 */
package com.personal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SharedPreferencesHelper {
    public static String TAG = "SharedPreferencesHelper";
    /**
     * Both get and put throw a RuntimeException while this is null. putObject and getObject use it
     * without checking.
     */
    Context context;
    String fileName;

    public SharedPreferencesHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public <T> T get(String key, T t) {
        if (this.context == null) {
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }
        return getValue(key, t, this.context.getSharedPreferences(this.fileName, 4));
    }

    public <T> void put(String key, T value) {
        if (this.context == null) {
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }
        putValue(key, value, this.context.getSharedPreferences(this.fileName, 4));
    }

    //编辑器接口访问sp的内容.
    public void putObject(String key, Object value) {
        // The whole Java serialization stream is kept as one Base64 string under the key, and
        // commit writes it synchronously. An IOException is only printed, so nothing is stored and
        // the caller is not told.
        SharedPreferences sp = this.context.getSharedPreferences(this.fileName, 4);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            String personBase64 = new String(Base64.encode(baos.toByteArray(), 0));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, personBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public <T> String serialize(T obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // ISO-8859-1 maps each byte to exactly one char, so the raw stream bytes survive the round
        // trip. URL-encoding then turns them into printable ASCII, for example a zero byte becomes
        // %00.
        String serStr = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    public <T> T deserialize(String str) throws IOException, ClassNotFoundException {
        // Undoes serialize in reverse order: URL-decode first, then take one byte per char with
        // ISO-8859-1. The cast to T is unchecked, so a wrong type fails only where the caller uses
        // the result.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(URLDecoder.decode(str, "UTF-8").getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return (T) obj;
    }

    // Reads back an object stored Base64-encoded by putObject; null if absent or unreadable.
    public <T> T getObject(String key, Class<T> tClass) {
        Object obj = null;
        SharedPreferences sp = this.context.getSharedPreferences(this.fileName, 0);
        if (sp.contains(key)) {
            String personBase64 = sp.getString(key, null);
            // The string was produced by putObject's Base64 encoding, so decoding yields the
            // original serialization bytes.
            byte[] base64Bytes = Base64.decode(personBase64, 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unchecked cast: a stored object of another class is not rejected here.
        return (T) obj;
    }

    /**
     * The default t only selects the getter by its runtime type; its value is never returned for a
     * missing key. Fixed defaults of 0, "", false, 0L or 0.0f are used instead, so get("shortcut",
     * true) still yields false when the key is absent. Any other type, or null, is returned
     * unchanged.
     */
    private <T> T getValue(String key, T t, SharedPreferences sp) {
        if (t instanceof Integer) {
            t = (T) Integer.valueOf(sp.getInt(key, 0));
        } else if (t instanceof String) {
            t = (T) sp.getString(key, "");
        } else if (t instanceof Boolean) {
            t = (T) Boolean.valueOf(sp.getBoolean(key, false));
        } else if (t instanceof Long) {
            t = (T) Long.valueOf(sp.getLong(key, 0L));
        } else if (t instanceof Float) {
            t = (T) Float.valueOf(sp.getFloat(key, 0.0f));
        }
        return t;
    }

    public void putSerialized(String key, Object object) {
        try {
            // The URL-encoded string is stored through putObject, so the preference holds Base64
            // of a serialized String that wraps the serialized object.
            putObject(key, serialize(object));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public <T> T getSerialized(String key) {
        // Reverses putSerialized: getObject unwraps the String layer, then deserialize rebuilds
        // the object. Absent keys and failures at either layer give null.
        String serializedStr = getObject(key, String.class);
        if (serializedStr != null) {
            try {
                return deserialize(serializedStr);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    private <T> void putValue(String key, T t, SharedPreferences sp) {
        //编辑器接口访问sp的内容.
        SharedPreferences.Editor editor = sp.edit();
        if (t instanceof Integer) {
            editor.putInt(key, (Integer) t);
        } else if (t instanceof String) {
            editor.putString(key, (String) t);
        } else if (t instanceof Boolean) {
            editor.putBoolean(key, (Boolean) t);
        } else if (t instanceof Long) {
            editor.putLong(key, (Long) t);
        } else if (t instanceof Float) {
            editor.putFloat(key, (Float) t);
        }
        // Runs even when t matched no branch, committing an edit that writes nothing.
        editor.commit();
    }
}
