/*
 * Holds two parallel arrays of media players, one for WAV and one for MIDI, indexed by slot
 * numbers from 0 to playerCount - 1. A resource is loaded into a slot once, then played or stopped
 * by slot; playback is skipped unless setting 1 equals 1, and every error, including an empty or
 * out-of-range slot, is printed and swallowed.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer
{
	public Player[] wavPlayers;
	public int playerCount;
	public Player[] midiPlayers;
	public SoundPlayer(final int par1Int)
	{
		playerCount = par1Int;
		wavPlayers = new Player[playerCount];
		midiPlayers = new Player[playerCount];
	}
	public final void loadWav(final String par1String, final int par2)
	{
		try
		{
			final InputStream inputStream = this.getClass().getResourceAsStream(par1String);
			wavPlayers[par2] = Manager.createPlayer(inputStream, "audio/x-wav");
			// WAV players are prefetched while MIDI players are only realized; if createPlayer
			// throws, the slot keeps its previous value.
			wavPlayers[par2].prefetch();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	public final void loadMidi(final String par1String, final int par2)
	{
		try
		{
			final InputStream inputStream = this.getClass().getResourceAsStream(par1String);
			midiPlayers[par2] = Manager.createPlayer(inputStream, "audio/midi");
			midiPlayers[par2].realize();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	public final void stopMidi(final int par1)
	{
		try
		{
			// Setting 1 must equal 1, or playMidi and playWav return without doing anything. This
			// method still stops a track that is playing.
			if (Settings.getSetting(1) != 1 && midiPlayers[par1].getState() != Player.STARTED)
			{
				return;
			}
			midiPlayers[par1].stop();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	public final void playMidi(final int par1, final boolean par2)
	{
		try
		{
			if (Settings.getSetting(1) != 1)
			{
				return;
			}
			// A track already playing is left running rather than restarted; a loop count of -1
			// repeats it until stopped, and 1 plays it once.
			if (midiPlayers[par1].getState() == Player.STARTED)
			{
				return;
			}
			if (par2)
			{
				midiPlayers[par1].setLoopCount(-1);
			}
			else
			{
				midiPlayers[par1].setLoopCount(1);
			}
			midiPlayers[par1].start();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	public final void playWav(final int par1, final boolean par2)
	{
		try
		{
			if (Settings.getSetting(1) != 1)
			{
				return;
			}
			if (wavPlayers[par1].getState() == Player.STARTED)
			{
				return;
			}
			if (par2)
			{
				wavPlayers[par1].setLoopCount(-1);
			}
			else
			{
				wavPlayers[par1].setLoopCount(1);
			}
			wavPlayers[par1].start();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
