/*
 * Persists the chosen language index from Texts.language as a single one-byte record. Saving
 * deletes and recreates the store, so its lone record is record 1, which loadLanguage reads back.
 * loadLanguage returns false when the store is absent or any step fails, and in that case it
 * leaves Texts.language unchanged.
 */
import javax.microedition.rms.RecordStore;

public final class LanguageStore
{
	
    public static void saveLanguage()
    {
        RecordStore	saveRec	= null;
        byte[] bSave;
        try { RecordStore.deleteRecordStore("DanceStarStudioLanguage"); } catch (Exception e) {}

        try
        {
            saveRec = RecordStore.openRecordStore("DanceStarStudioLanguage", true);
			bSave = new byte[]{Texts.language};
			
            saveRec.addRecord(bSave, 0, bSave.length);
        }
        catch (Exception e)
        {
        }
        finally
        {
            try { saveRec.closeRecordStore(); }
            catch (Exception e) { }
        }
    }

    public static boolean loadLanguage()
    {
        boolean	ok = true;
        RecordStore	saveRec	= null;
        byte[] bSave;

        try
        {
			// Passing false makes a missing store throw instead of being created, which turns into
			// a false result.
			saveRec = RecordStore.openRecordStore("DanceStarStudioLanguage", false);
			bSave = saveRec.getRecord(1);
			
            Texts.language =  bSave[0];

            saveRec.closeRecordStore();
        }
        catch (Exception e) { ok = false; }
        finally
        {
            try { saveRec.closeRecordStore(); } catch (Exception e) { }
        }

        return ok;
    }
}
