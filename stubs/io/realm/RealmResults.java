// Stand-in for Realm's query results (see Realm.java in this folder): a snapshot list of the
// matching objects in insertion order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
