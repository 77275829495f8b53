/*
 * Stand-in for Realm's RealmQuery (see Realm.java): conditions on the model's Java fields, read by reflection
 * (declared fields, walking up the superclasses). Values compare with boxing tolerance: a String on either side
 * compares as text, integral numbers and booleans (as 1/0) compare as numbers. Sorting puts nulls first when
 * ascending; a later sort() call is the primary order, as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Builds each condition as an in-memory predicate on a Java field read by reflection; findAll,
 * findFirst and count then filter a copy of the stored objects of exactly this class (or the rows
 * of the results the query came from), sort them and apply the limit. Unlike Realm, which rejects
 * a value whose type does not match the field's type, same() here accepts any mix of types and
 * compares them as text or as numbers.
 */
public class RealmQuery<E> {
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    private final Realm realm;
    private final Class<E> clazz;
    /** Rows to filter when the query was made from results; null means all stored objects of the class. */
    private final Supplier<List<E>> base;
    /** Open groups, innermost last; each group is an OR of terms, each term an AND of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz, Supplier<List<E>> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
        groups.add(newGroup());
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return matching(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return matching(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return matching(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return matching(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return matching(fieldName, v -> !same(v, value, casing));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        String[] copy = values.clone();
        return matching(fieldName, v -> {
            for (String value : copy) {
                if (same(v, value, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return matching(fieldName, v -> v != null
                && (casing == Case.INSENSITIVE ? v.toString().toLowerCase(Locale.ROOT) : v.toString()).contains(needle));
    }

    public RealmQuery<E> beginGroup() {
        groups.addLast(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        Predicate<Object> group = build(groups.removeLast());
        currentTerm().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.getLast();
        if (group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    // ---- ordering

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sorts.add(comparator(clazz, fieldName, sortOrder));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- execution

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, clazz, freeze(), false);
    }

    /** Returns unloaded results; the query runs on the main looper, then the listeners are called. */
    public RealmResults<E> findAllAsync() {
        // Unlike Realm, which runs an async query off the calling thread and delivers it to that
        // thread's looper, this stub always posts the query to the main looper, whichever thread
        // calls it.
        realm.checkOpen();
        return new RealmResults<>(realm, clazz, freeze(), true);
    }

    public E findFirst() {
        realm.checkOpen();
        // findFirst returns the very object that was inserted, not a managed copy as Realm
        // returns, so changes made to it through its setters change the stored state directly.
        List<E> rows = freeze().get();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        realm.checkOpen();
        return freeze().get().size();
    }

    /** The query as it stands now, as a re-runnable source; later changes to this builder do not affect it. */
    private Supplier<List<E>> freeze() {
        if (groups.size() != 1) {
            throw new IllegalStateException("Unbalanced beginGroup()/endGroup()");
        }
        Predicate<Object> where = build(groups.getFirst());
        List<Comparator<Object>> order = new ArrayList<>(sorts);
        long max = limit;
        Supplier<List<E>> rows = base;
        Class<E> type = clazz;
        return () -> {
            List<E> out = new ArrayList<>();
            for (Object object : rows != null ? rows.get() : Realm.snapshot(type)) {
                if (where.test(object)) {
                    out.add(type.cast(object));
                }
            }
            for (Comparator<Object> comparator : order) {
                out.sort(comparator);
            }
            return max >= 0 && out.size() > max ? new ArrayList<>(out.subList(0, (int) max)) : out;
        };
    }

    // ---- helpers

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private List<Predicate<Object>> currentTerm() {
        List<List<Predicate<Object>>> group = groups.getLast();
        return group.get(group.size() - 1);
    }

    private RealmQuery<E> matching(String fieldName, Predicate<Object> test) {
        Field field = field(clazz, fieldName);
        currentTerm().add(object -> test.test(read(object, field)));
        return this;
    }

    /** OR over the terms, AND within a term; an empty group (no conditions) matches everything. */
    private static Predicate<Object> build(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> terms = new ArrayList<>();
        for (List<Predicate<Object>> term : group) {
            if (!term.isEmpty()) {
                terms.add(new ArrayList<>(term));
            }
        }
        if (group.size() > 1 && group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing right-hand side of OR");
        }
        return object -> {
            if (terms.isEmpty()) {
                return true;
            }
            for (List<Predicate<Object>> term : terms) {
                boolean all = true;
                for (Predicate<Object> condition : term) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    static Comparator<Object> comparator(Class<?> clazz, String fieldName, Sort sortOrder) {
        Field field = field(clazz, fieldName);
        Comparator<Object> ascending = (a, b) -> order(read(a, field), read(b, field));
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    static Field field(Class<?> clazz, String name) {
        synchronized (FIELDS) {
            Map<String, Field> byName = FIELDS.computeIfAbsent(clazz, c -> new HashMap<>());
            Field field = byName.get(name);
            if (field == null) {
                for (Class<?> c = clazz; c != null && c != Object.class && field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(name);
                    } catch (NoSuchFieldException ignored) {
                        // look in the superclass
                    }
                }
                if (field == null) {
                    throw new IllegalArgumentException(
                            "Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
                }
                field.setAccessible(true);
                byName.put(name, field);
            }
            return field;
        }
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object numeric(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static boolean same(Object value, Object wanted, Case casing) {
        if (value == null || wanted == null) {
            return value == wanted;
        }
        if (value instanceof String || wanted instanceof String) {
            String a = String.valueOf(value);
            String b = String.valueOf(wanted);
            return casing == Case.INSENSITIVE ? a.equalsIgnoreCase(b) : a.equals(b);
        }
        Object x = numeric(value);
        Object y = numeric(wanted);
        if (x instanceof Long && y instanceof Long) {
            return x.equals(y);
        }
        if (x instanceof Number && y instanceof Number) {
            return ((Number) x).doubleValue() == ((Number) y).doubleValue();
        }
        return value.equals(wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int order(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        Object x = numeric(a);
        Object y = numeric(b);
        if (x instanceof Long && y instanceof Long) {
            return Long.compare((Long) x, (Long) y);
        }
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
