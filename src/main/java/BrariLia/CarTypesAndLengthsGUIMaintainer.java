/*
 * Loads car types and lengths from two text files and mirrors them into two Swing list models. Car
 * types go into a plain list, while lengths go into an ArrayListEvent that reports back to this
 * object as its observer. Each event rebuilds both list models from scratch, so the car types
 * reach the GUI only through those events, and the models passed in must be non-null before any
 * event arrives.
 */
package BrariLia;

import PritaVo.ArrayListEvent.ArrayListEvent;
import PritaVo.ArrayListEvent.ArrayListEventObserver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

public class CarTypesAndLengthsGUIMaintainer implements ArrayListEventObserver {

    private static final String CAR_TYPES_FILENAME = "CarTypes.txt";
    private static final String LENGTHS_FILENAME = "Lengths.txt";

    private final ArrayList<String> _mCarTypesArrayList = new ArrayList<>();
    private final ArrayListEvent<String> _mLengthsArrayListEvent;
    private final DefaultListModel<String> _mCarTypesJListModel;
    private final DefaultListModel<String> _mLengthsJListModel;

    private CarTypesAndLengthsGUIMaintainer(){

        _mLengthsArrayListEvent = new ArrayListEvent<>(this);
        _mCarTypesJListModel = null;
        _mLengthsJListModel = null;

    }

    public CarTypesAndLengthsGUIMaintainer(final DefaultListModel<String> carTypesJListModel, final DefaultListModel<String> lengthsJListModel){

        _mLengthsArrayListEvent = new ArrayListEvent<>(this);
        _mCarTypesJListModel = carTypesJListModel;
        _mLengthsJListModel = lengthsJListModel;

    }

    /**
     * Car types are read before the lengths load starts, so any update raised by the lengths list
     * copies the fresh car types too. A missing or unreadable file is ignored and leaves its list
     * holding only the lines read before the failure. Blank or whitespace-only lines are skipped,
     * but kept lines are stored untrimmed, e.g. ' 40ft ' stays ' 40ft '.
     */
    public void readInFiles(){

        _mCarTypesArrayList.clear();
        try (BufferedReader carTypesFileBufferedReader = new BufferedReader(new FileReader(CAR_TYPES_FILENAME))) {
            String line;
            while ((line = carTypesFileBufferedReader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    _mCarTypesArrayList.add(line);
                }
            }
        } catch(IOException ignored){
        }

        _mLengthsArrayListEvent.startMassLoad();
        _mLengthsArrayListEvent.clear();
        try (BufferedReader lengthsFileBufferedReader = new BufferedReader(new FileReader(LENGTHS_FILENAME))) {
            String line;
            while ((line = lengthsFileBufferedReader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    _mLengthsArrayListEvent.add(line);
                }
            }
        }
        catch(IOException ignored){
        }
        _mLengthsArrayListEvent.endMassLoad();

    }

    @Override
    public void handleEvent(ContentsChangedEvent contentsChangedEvent){
        updateCarTypesAndLengths();
    }

    /**
     * Each model is cleared before it is refilled, so repeated events never duplicate entries.
     */
    private void updateCarTypesAndLengths(){

        _mCarTypesJListModel.clear();
        for(String carType: _mCarTypesArrayList){
            _mCarTypesJListModel.addElement(carType);
        }

        _mLengthsJListModel.clear();
        for(String length: _mLengthsArrayListEvent.getArrayList()){
            _mLengthsJListModel.addElement(length);
        }

    }

}
