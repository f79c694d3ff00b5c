// Stand-in for AndroidX's SimpleArrayMap: insertion-ordered keys and values, size in c.
package q;

import java.util.ArrayList;

public class k_2 {
    public int c;
    public final ArrayList<Object> keys = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public k_2() {
    }

    public k_2(int capacity) {
        keys.ensureCapacity(capacity);
        values.ensureCapacity(capacity);
    }

    public Object put(Object key, Object value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            return values.set(i, value);
        }
        keys.add(key);
        values.add(value);
        c = keys.size();
        return null;
    }

    public Object h(int index) {
        return keys.get(index);
    }

    public Object j(int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < c; i++) {
            sb.append(i > 0 ? ", " : "").append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.append('}').toString();
    }
}
