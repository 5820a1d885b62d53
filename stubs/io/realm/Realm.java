// Stand-in for Realm (io.realm), which needs Android native libraries and its bytecode
// transformer and so cannot run here. It keeps the objects of each RealmConfiguration in memory,
// shared by every instance over that configuration, with only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<RealmConfiguration, List<Object>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final List<Object> objects;

    private Realm(List<Object> objects) {
        this.objects = objects;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call setDefaultConfiguration() first");
        }
        return new Realm(STORES.computeIfAbsent(defaultConfiguration, c -> new ArrayList<>()));
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            transaction.execute(this);
        }
    }

    /**
     * Replaces each object that has the same primary key as one already stored, in its place, and
     * adds the others at the end.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> newObjects) {
        synchronized (objects) {
            Map<List<Object>, Integer> positions = new HashMap<>();
            for (int i = 0; i < objects.size(); i++) {
                List<Object> key = keyOf(objects.get(i));
                if (key != null) positions.put(key, i);
            }
            for (RealmObject object : newObjects) {
                List<Object> key = keyOf(object);
                Integer index = positions.get(key);
                if (index != null) {
                    objects.set(index, object);
                } else {
                    if (key != null) positions.put(key, objects.size());
                    objects.add(object);
                }
            }
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, objects);
    }

    /**
     * The class and primary key value of an object, or null for a class without a primary key.
     */
    private static List<Object> keyOf(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return Arrays.asList(object.getClass(), valueOf(object, field.getName()));
            }
        }
        return null;
    }

    static Object valueOf(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }
}
