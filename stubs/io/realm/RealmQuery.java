// Stand-in for Realm's query builder (see Realm.java in this folder): each condition filters the
// objects of one class on a named field, keeping their insertion order.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Object> objects;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<Object> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        conditions.add(o -> ((Number) Realm.valueOf(o, fieldName)).longValue() > value);
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        conditions.add(o -> ((Number) Realm.valueOf(o, fieldName)).longValue() < value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(o -> Objects.equals(Realm.valueOf(o, fieldName), value));
        return this;
    }

    /**
     * Conditions are joined by AND whether or not this is called.
     */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (objects) {
            for (Object o : objects) {
                if (clazz.isInstance(o) && conditions.stream().allMatch(c -> c.test(o))) {
                    found.add(clazz.cast(o));
                }
            }
        }
        return new RealmResults<>(found);
    }
}
