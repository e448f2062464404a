package com.org.json;

import java.util.Date;

/**
 * JSONCustomType.java
 * 
 * convert JSONObject/JSONArray to string and replace custom type
 */
public class JSONCustomType {

    /**
     * native type(javascript type)
     */
    public static final short TYPE_NATIVE = 1;

    /**
     * date type, for treat as js date object
     */
    public static final short TYPE_DATE = 2;

    private Object nativeObject;

    /**
     * Construct a JSONCustomType.
     */
    public JSONCustomType() {
    }

    /**
     * construct JSONCustomType with native object
     */
    public JSONCustomType(Object nativeObject) {
        this.nativeObject = nativeObject;
    }

    public String toString() {
        return toString(nativeObject, TYPE_NATIVE);
    }

    /**
     * Emits JavaScript source, not strict JSON: a date at 1000 ms becomes new Date(1000). Native
     * values are written unquoted. A null date or any other type becomes a quoted string.
     */
    public static String toString(Object obj, short type) {
        if (TYPE_DATE == type && obj != null) {
            return "new Date(" + ((Date) obj).getTime() + ")";
        } else if (TYPE_NATIVE == type) {
            return String.valueOf(obj);
        }
        return JSONObject.quote(String.valueOf(obj));
    }

}
