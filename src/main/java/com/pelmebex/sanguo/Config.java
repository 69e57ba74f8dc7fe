package com.pelmebex.sanguo;

/**
 * The game's settings: the channel, the help and service addresses and the game server. The
 * launcher and tests point ServerHost and ServerPort at the server they run.
 */
public class Config
{
	private static final Config _instance = new Config();

	/** The channel (agent) id handed to the SDK. */
	public String QD_Property1 = "fyzq";
	/** The channel code sent with service requests. */
	public String QD_Code = "fyzq";
	/** The base of the help pages; "index.html" follows it directly. */
	public String Help_File_Url = "file:///android_asset/help/";
	/** The service desk's working hours; empty when not shown. */
	public String WorkingHours = "";
	public boolean IS_LOG = true;
	/** The game server's host and port. */
	public String ServerHost = "127.0.0.1";
	public int ServerPort = 8650;

	public static Config instance()
	{
		return _instance;
	}
}
