/*
 * Wraps a TreeMap and notifies registered observers after each change, always tagging the event
 * REPLACE_ENTIRE_CONTENTS. put and clear notify at once unless a mass load is in progress, and
 * endMassLoad sends one notification for the whole batch. remove notifies whenever it returns a
 * non-null value, even during a mass load.
 */
package PritaVo.TreeMapEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TreeMapEvent<K, V> {

    // CONSTRUCTORS:

    public TreeMapEvent(){

    }

    public TreeMapEvent(TreeMapEventObserver treeMapEventObserver){

        addObserver(treeMapEventObserver);

    }


    // OBSERVER STUFF:

    private final ArrayList<TreeMapEventObserver> _mTreeMapEventObserversList = new ArrayList<>();

    public void addObserver(TreeMapEventObserver treeMapEventObserver){

        _mTreeMapEventObserversList.add(treeMapEventObserver);

    }

    public void removeObserver(TreeMapEventObserver treeMapEventObserver){

        _mTreeMapEventObserversList.remove(treeMapEventObserver);

    }

    /**
     * Public, so a caller can send other operation types such as UPDATE_IN_PLACE_CONTENTS, which
     * no method here sends.
     */
    public void notifyObservers(TreeMapEventObserver.OPERATION_TYPE operationType){

        final TreeMapEventObserver.ContentsChangedEvent contentsChangedEvent = new TreeMapEventObserver.ContentsChangedEvent(operationType);
        final ArrayList<TreeMapEventObserver> copyOfObserverlist = new ArrayList<>(_mTreeMapEventObserversList);
        for (TreeMapEventObserver treeMapEventObserver: copyOfObserverlist){      // Iterate over copy in case observers remove themselves, such as dialogs self-deleting themselves.

            treeMapEventObserver.handleEvent(contentsChangedEvent);

        }

    }

    // MEAT AND POTATOES:

    private TreeMap<K, V> _mTreeMap = new TreeMap<>();
    private boolean _mMassLoadInProgress = false;

    /**
     * Returns the live map; direct edits through it or through entrySet do not notify observers.
     */
    public TreeMap<K, V> getTreeMap(){

        return _mTreeMap;

    }

    public boolean isEmpty(){

        return _mTreeMap.isEmpty();

    }

    /**
     * Batching is a single flag, so a nested start/end pair ends it early.
     */
    public void startMassLoad(){

        _mMassLoadInProgress = true;

    }

    public void endMassLoad(){

        _mMassLoadInProgress = false;

        notifyObservers(TreeMapEventObserver.OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS);

    }

    public V get(K key){

        return _mTreeMap.get(key);

    }

    public void put(K key, V element){

        // Overwriting an existing key also notifies, as a full replacement.
        _mTreeMap.put(key, element);

        if(!_mMassLoadInProgress){

            notifyObservers(TreeMapEventObserver.OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS);

        }

    }

    public Set<Map.Entry<K, V>> entrySet(){

        return _mTreeMap.entrySet();

    }

    public void clear(){

        _mTreeMap.clear();

        if(!_mMassLoadInProgress){

            notifyObservers(TreeMapEventObserver.OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS);

        }

    }

    public V remove(K key){

        // A missing key yields null and sends no notification. A null key throws
        // NullPointerException under natural ordering.
        final V removedElement = _mTreeMap.remove(key);

        if(removedElement != null){

            notifyObservers(TreeMapEventObserver.OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS);

        }

        return removedElement;

    }

}
