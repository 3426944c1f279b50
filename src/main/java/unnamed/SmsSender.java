package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import src.MainApp;

public final class SmsSender
{
	public MainApp app;
	private MessageConnection connection = null;
	public String phoneNumber;
	public String message;
	public boolean sent;
	public SmsSender(MainApp par1MainApp, String par3, String par4)
	{
		app = par1MainApp;
		phoneNumber = par3;
		message = par4;
		sent = false;
	}
	public final void send()
	{
		try
		{
			connection = (MessageConnection) Connector.open(new StringBuffer().append("sms://").append(phoneNumber).toString());
			TextMessage smsMessage = (TextMessage) connection.newMessage("text");
			smsMessage.setPayloadText(message);
			connection.send(smsMessage);
			sent = true;
		}
		catch (IllegalArgumentException illegalArgumentException)
		{
			app.showMenu();
			illegalArgumentException.printStackTrace();
			sent = false;
		}
		catch (Exception exception)
		{
			app.showMenu();
			exception.printStackTrace();
			sent = false;
		}
		finally
		{
			if (sent)
			{
				app.showMenu();
			}
			else
			{
				app.exit();
			}
			// The connection is closed only after showMenu or exit has been called, and any error
			// from close is ignored.
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (Exception exception)
				{
					
				}
			}
		}
	}
}
