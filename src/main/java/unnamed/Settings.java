package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Settings {

    public static RecordStore store;
    public static int recordCount = 5;
    public static final byte[] recordData = { 0, 1, 2, 3, 4 };
    
    private static void openStore() throws RecordStoreException{
        // Open store if it has not been opened yet
        if(store == null)
            store = RecordStore.openRecordStore("Settings", true);
        
        // a new store gets one record per setting, each set to 1
        if(store.getNumRecords() == 0){
            // Runs recordCount - 1 = 4 times, giving record ids 1 to 4, the only ids getSetting
            // and setSetting can read.
            for(int i=1; i<recordCount;i++){
                store.addRecord(recordData,1,1);
            }
        }
    }
    
    private static void closeStore() throws RecordStoreException{      
        if(store != null){
            store.closeRecordStore();
            // Cleared so the next call reopens the store, since every get and set opens and closes
            // it.
            store = null;
        }
    }
    
    public static int getSetting(int setting) throws RecordStoreException {
        // Open the store

        openStore();
        byte b[] = store.getRecord(setting);
        int setVal = b[0];
        // close the store
        closeStore();
        return setVal;
    }

    public static void setSetting(int setting, int value) throws RecordStoreException {
        // Open the store
        
        openStore();
        
        // The value is used as an offset into recordData, so the stored byte equals it for 0 to 4;
        // setting 0 writes recordData[0], which is 0. Values outside 0 to 4 throw.
        store.setRecord(setting, recordData,value, 1);
        closeStore();
    }
    
}
