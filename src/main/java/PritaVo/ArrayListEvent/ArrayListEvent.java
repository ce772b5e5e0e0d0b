/*
 * Wraps an ArrayList and tells registered observers whenever its contents change, without saying
 * what changed. add and clear notify at once unless a mass load is in progress, and endMassLoad
 * sends a single notification for the whole batch. removeLastXEntries notifies regardless of that
 * flag.
 */
package PritaVo.ArrayListEvent;

import java.util.ArrayList;

public class ArrayListEvent<E> {

    // CONSTRUCTORS:

    public ArrayListEvent(){

    }

    public ArrayListEvent(ArrayListEventObserver arrayListGUIObserver){

        addObserver(arrayListGUIObserver);

    }


    // OBSERVER STUFF:

    private final ArrayList<ArrayListEventObserver> _mArrayListGUIObserversList = new ArrayList<>();

    public void addObserver(ArrayListEventObserver arrayListGUIObserver){

        _mArrayListGUIObserversList.add(arrayListGUIObserver);

    }

    public void removeObserver(ArrayListEventObserver arrayListGUIObserver){

        _mArrayListGUIObserversList.remove(arrayListGUIObserver);

    }

    public void notifyObservers(){

        final ArrayListEventObserver.ContentsChangedEvent contentsChangedEvent = new ArrayListEventObserver.ContentsChangedEvent();
        // Iterating a snapshot lets a handler add or remove observers without a
        // ConcurrentModificationException. Such changes take effect from the next notification.
        final ArrayList<ArrayListEventObserver> copyOfObserverlist = new ArrayList<>(_mArrayListGUIObserversList);
        for (ArrayListEventObserver arrayListGUIObserver: copyOfObserverlist){      // Iterate over copy in case observers remove themselves, such as dialogs self-deleting themselves.

            arrayListGUIObserver.handleEvent(contentsChangedEvent);

        }

    }


    // MEAT AND POTATOES:

    private ArrayList<E> _mArrayList = new ArrayList<>();
    private boolean _mMassLoadInProgress = false;

    /**
     * Returns the live list; changes made through it send no notification.
     */
    public ArrayList<E> getArrayList(){

        return _mArrayList;

    }

    /**
     * This is a flag, not a counter: one endMassLoad ends batching however many starts came before
     * it.
     */
    public void startMassLoad(){

        _mMassLoadInProgress = true;

    }

    public void endMassLoad(){

        _mMassLoadInProgress = false;

        notifyObservers();

    }

    public void add(E element){

        _mArrayList.add(element);

        if(!_mMassLoadInProgress){

            notifyObservers();

        }

    }

    public int size(){

        return _mArrayList.size();

    }

    public void clear(){

        _mArrayList.clear();

        if(!_mMassLoadInProgress){

            notifyObservers();

        }

    }

    public boolean isEmpty(){

        return _mArrayList.isEmpty();

    }

    public void removeLastXEntries(int x){

        // Example: with 5 entries and x = 3, indices 4, 3 and 2 are removed, leaving 2. With x =
        // 10, the isEmpty check stops the loop at zero entries.
        for(int i = 0; !_mArrayList.isEmpty() && i < x; i++){

            _mArrayList.remove(_mArrayList.size() - 1);

        }

        notifyObservers();

    }

}
