/*
 * Callback contract for TreeMapEvent: observers receive a ContentsChangedEvent carrying an
 * operation type, which defaults to REPLACE_ENTIRE_CONTENTS when built with the no-argument
 * constructor.
 */
package PritaVo.TreeMapEvent;

public interface TreeMapEventObserver {

    public void handleEvent(ContentsChangedEvent contentsChangedEvent);

    enum OPERATION_TYPE{
        REPLACE_ENTIRE_CONTENTS,
        UPDATE_IN_PLACE_CONTENTS
    }

    public class ContentsChangedEvent{

        public final OPERATION_TYPE _mOperationType;

        public ContentsChangedEvent(){

            _mOperationType = OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS;

        }

        public ContentsChangedEvent(OPERATION_TYPE operationType){

            _mOperationType = operationType;

        }

    }

}
