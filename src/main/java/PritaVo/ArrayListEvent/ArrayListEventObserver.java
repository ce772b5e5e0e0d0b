package PritaVo.ArrayListEvent;

public interface ArrayListEventObserver {

    public void handleEvent(ContentsChangedEvent contentsChangedEvent);

    /**
     * Carries no data, so observers have to reread the whole list.
     */
    public class ContentsChangedEvent{

        // INTENTIONALLY EMPTY - JUST LETS THE OBSERVER KNOW THAT CONTENTS HAVE CHANGED, NO MATTER HOW.

    }

}
