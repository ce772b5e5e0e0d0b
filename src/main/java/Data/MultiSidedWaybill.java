package Data;

import Code.ProjectsCommonSubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A waybill group that starts with one waybill and can grow or shrink at the end.
 */
public class MultiSidedWaybill implements Serializable
{
    private final ArrayList<Waybill> _mArrayListOfWaybills;

    /**
     * Copies via a serialization round trip, so every Waybill must be Serializable; any IO or
     * class failure returns null.
     */
    @SuppressWarnings("unused")
    public MultiSidedWaybill deepCopy()
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            return (MultiSidedWaybill)in.readObject();
        }
        catch (IOException | ClassNotFoundException ex)
        {
            return null;
        }
    }

    public MultiSidedWaybill(Waybill waybill)
    {
        _mArrayListOfWaybills = new ArrayList<>();
        _mArrayListOfWaybills.add(waybill);
    }

    public int getNumberOfWaybills()
    {
        return _mArrayListOfWaybills.size();
    }

    public int howManyPrintLocationsUsed()
    {
        return ProjectsCommonSubs.integerRoundUp(_mArrayListOfWaybills.size(), FourSidedWaybill.MAX_WAYBILLS);
    }

    /**
     * When every waybill is marked, nothing is removed and true tells the caller the whole group
     * can go; an empty list also returns true. Otherwise marked ones are removed, walking
     * backwards so removals don't shift indices still to be checked.
     */
    public boolean allWaybillsMarkedForDeletion()
    {
        boolean allMarkedForDeletion = true;
        // Check if are all marked for deletion.
        for (Waybill waybill:_mArrayListOfWaybills)
            if (!waybill.shouldDelete())
            {
                allMarkedForDeletion = false;
                break;
            }

        // Not all are marked for deletion.
        // Remove the waybills marked for deletion.
        if (!allMarkedForDeletion)
            for (int index = _mArrayListOfWaybills.size() - 1; index >=0; index--)
                if (_mArrayListOfWaybills.get(index).shouldDelete())
                    _mArrayListOfWaybills.remove(index);
        return allMarkedForDeletion;
    }

    /**
     * An empty list returns a fresh blank Waybill rather than throwing.
     */
    public Waybill getFirstWaybill()
    {
        if (!_mArrayListOfWaybills.isEmpty())
            return _mArrayListOfWaybills.get(0);
        return new Waybill();
    }

    /**
     * An index past the end returns a fresh blank Waybill; a negative index still throws.
     */
    public Waybill getWaybill(int index)
    {
        if (_mArrayListOfWaybills.size() > index)
            return _mArrayListOfWaybills.get(index);
        return new Waybill();
    }

    public void addWaybillToEnd(Waybill waybill)
    {
        _mArrayListOfWaybills.add(waybill);
    }

    /**
     * Removing from an empty list does nothing.
     */
    public void removeEndWaybill()
    {
        if (!_mArrayListOfWaybills.isEmpty())
            _mArrayListOfWaybills.remove(_mArrayListOfWaybills.size() - 1);
    }
}
