/*
 * Keeps a five-entry high-score table in a record store. The constructor opens the store, seeding
 * five zero entries when it is empty, and loads record i into slot i - 1 of the static scores and
 * names arrays. qualifies and insertScore compare against those arrays, and insertScore rewrites
 * records in the store. getScoreLines formats the arrays for display.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore
{
	/**
	 * Static, so all instances share these arrays; each constructor reloads them from the store.
	 */
	public static int[] scores = new int[]{0, 0, 0, 0, 0};
	public static String[] names = new String[]{"", "", "", "", ""};
	public RecordStore store;
	
	public HighScoreStore()
	{
		super();
		openStore();
		loadScores();
	}
	
	/**
	 * Record layout is a 4-byte big-endian int followed by the name as writeUTF, a 2-byte length
	 * then modified UTF-8. Returns null on failure.
	 */
	private static byte[] encodeScore(int score, String name)
	{
		byte[] buffer = null;
		try
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(stream);
			output.writeInt(score);
			output.writeUTF(name);
			buffer = stream.toByteArray();
			stream.close();
			output.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return buffer;
	}
	
	/**
	 * Checks records 1 to n, in order, and reports the first one beaten. Errors count as
	 * not qualifying.
	 */
	public final boolean qualifies(int score)
	{
		try
		{
			int numRecords = store.getNumRecords();
			for (int i = 1; i <= numRecords; i++)
			{
				if (score > scores[i - 1])
				{
					return true;
				}
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	/**
	 * The new score replaces the first record it beats, and the records from there down move down
	 * one slot each, the last dropping off. Errors are dropped silently.
	 */
	public final void insertScore(int score, String name)
	{
		try
		{
			int numRecords = store.getNumRecords();
			for (int i = 1; i <= numRecords; i++)
			{
				if (score > scores[i - 1])
				{
					// Example: with five records and a score beating record 2, records 4, 3 and 2
					// are copied to 5, 4 and 3 before the new entry goes into 2.
					for (int j = numRecords; j > i; j--)
					{
						byte[] temp = store.getRecord(j - 1);
						store.setRecord(j, temp, 0, temp.length);
					}
					byte[] buffer = encodeScore(score, name);
					store.setRecord(i, buffer, 0, buffer.length);
					return;
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	private void openStore()
	{
		try
		{
			store = RecordStore.openRecordStore("kaid", true);
			// Record ids start at 1, so the five seeds get ids 1 to 5, matching the 1-based loops
			// elsewhere.
			if (store.getNumRecords() < 1)
			{
				for (int i = 0; i < scores.length; i++)
				{
					byte[] buffer = encodeScore(scores[i], names[i]);
					store.addRecord(buffer, 0, buffer.length);	// buffer, offset, numBytes
				}
			}
		}
		catch(RecordStoreException e)
		{
		}
	}
	
	private void loadScores()
	{
		try
		{
			int numRecords = store.getNumRecords();
			for (int i = 1; i < (numRecords + 1); i++)
			{
				byte[] tmp = store.getRecord(i);
				ByteArrayInputStream stream = new ByteArrayInputStream(tmp);
				DataInputStream input = new DataInputStream(stream);
				scores[i - 1] = input.readInt();
				names[i - 1] = input.readUTF();
				stream.close();
				input.close();
			}
		}
		catch(Exception e)
		{
		}
	}
	
	static public String[] getScoreLines()
	{
		// Returns seven lines: a title, a blank, then five entries such as "1  name 500".
		String[] buffer = new String[7];
		buffer[0] = "High Score";
		buffer[1] = "";
		for (int i = 0; i < scores.length; i++)
		{
			buffer[i + 2] = Integer.toString(i + 1) + "  " + names[i] + " " + Integer.toString(scores[i]);
		}
		return buffer;
	}
}
