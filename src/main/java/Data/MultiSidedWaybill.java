/*
 * Holds an ordered list of Waybill sides, starting with the one given to the constructor, that
 * grows and shrinks at the end. Out-of-range reads return a fresh Waybill instead of null, and
 * deepCopy clones the whole list through Java serialization.
 */
package Data;

import Code.ProjectsCommonSubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class MultiSidedWaybill implements Serializable
{
    private final ArrayList<Waybill> _mArrayListOfWaybills;

    /**
     * Writes this object to an in-memory stream and reads it back, so every Waybill in the list
     * must be serializable. An IOException or ClassNotFoundException yields null.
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

    /**
     * The side count is divided into groups of FourSidedWaybill.MAX_WAYBILLS through
     * integerRoundUp.
     */
    public int howManyPrintLocationsUsed()
    {
        return ProjectsCommonSubs.integerRoundUp(_mArrayListOfWaybills.size(), FourSidedWaybill.MAX_WAYBILLS);
    }

    public Waybill getFirstWaybill()
    {
        if (!_mArrayListOfWaybills.isEmpty())
            return _mArrayListOfWaybills.get(0);
        return new Waybill();
    }

    /**
     * A negative index passes the size check and makes ArrayList.get throw
     * IndexOutOfBoundsException.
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
     * This can remove the last side, after which getFirstWaybill returns a fresh Waybill.
     */
    public void removeEndWaybill()
    {
        if (!_mArrayListOfWaybills.isEmpty())
            _mArrayListOfWaybills.remove(_mArrayListOfWaybills.size() - 1);
    }
}
