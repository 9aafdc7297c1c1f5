// Stand-in for the app's server: the small JSON writer and reader it uses (plain JDK, no org.json).
package com.brinedex.stub.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    /** A JSON object; s(k) reads a value as text ("" when absent). */
    public static final class M extends LinkedHashMap<String, Object> {
        public String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        public M with(String k, Object v) { put(k, v); return this; }
    }

    private final String src;
    private int pos;

    private Json(String src) { this.src = src; }

    /**
     * Reads only the first value and ignores any text after it, where a strict JSON parser rejects
     * trailing text; malformed input fails with JDK index or cast exceptions, not a parse error.
     */
    public static Object parse(String s) { return new Json(s).value(); }

    public static String write(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

    private static void write(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                quote(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            for (Object v : (Collection<?>) o) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, v);
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else quote(b, o.toString());
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }

    private char next() { skip(); return src.charAt(pos++); }

    private void skip() { while (Character.isWhitespace(src.charAt(pos))) pos++; }

    private Object value() {
        skip();
        char c = src.charAt(pos);
        if (c == '{') {
            M m = new M();
            pos++;
            skip();
            if (src.charAt(pos) == '}') { pos++; return m; }
            do {
                String k = (String) value();
                next(); // ':'
                m.put(k, value());
            } while (next() == ',');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            pos++;
            skip();
            if (src.charAt(pos) == ']') { pos++; return l; }
            do l.add(value()); while (next() == ',');
            return l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            pos++;
            while ((c = src.charAt(pos++)) != '"') {
                // Escapes other than u, n, t, r, b and f keep the escaped character as is, so "\q"
                // reads as q where JSON rejects it.
                if (c == '\\') {
                    c = src.charAt(pos++);
                    if (c == 'u') { c = (char) Integer.parseInt(src.substring(pos, pos + 4), 16); pos += 4; }
                    else if (c == 'n') c = '\n';
                    else if (c == 't') c = '\t';
                    else if (c == 'r') c = '\r';
                    else if (c == 'b') c = '\b';
                    else if (c == 'f') c = '\f';
                }
                b.append(c);
            }
            return b.toString();
        }
        int start = pos;
        while (pos < src.length() && ",]} \t\r\n".indexOf(src.charAt(pos)) < 0) pos++;
        String t = src.substring(start, pos);
        if (t.equals("null")) return null;
        if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
        return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
    }
}
