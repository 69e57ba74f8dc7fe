package com.pelmebex.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server (not rebuilt here): TCP on 127.0.0.1, UTF-8, one JSON array per
 * line. It answers each request [requestId, p1, ...] with the lines its script lists under that
 * id, in order, and after the login request also pushes the lines listed under "login". Ids the
 * script does not list get no answer.
 */
public class GameServerStub implements AutoCloseable
{
	private final ServerSocket _server;
	private final JSONObject _script;
	private final int _loginRequestId;
	private final List<JSONArray> _received = new CopyOnWriteArrayList<JSONArray>();
	private final List<Socket> _clients = new CopyOnWriteArrayList<Socket>();

	public GameServerStub(String scriptJson, int loginRequestId) throws Exception
	{
		_script = new JSONObject(scriptJson);
		_loginRequestId = loginRequestId;
		_server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::accept, "game-server-stub");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static GameServerStub fromFile(String path, int loginRequestId) throws Exception
	{
		return new GameServerStub(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), loginRequestId);
	}

	public int getPort()
	{
		return _server.getLocalPort();
	}

	/** Every request received so far, as sent. */
	public List<JSONArray> getReceived()
	{
		return _received;
	}

	private void accept()
	{
		while (!_server.isClosed())
		{
			try
			{
				final Socket client = _server.accept();
				_clients.add(client);
				Thread t = new Thread(() -> serve(client), "game-server-stub-client");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private void serve(Socket client)
	{
		try (Socket c = client)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8);
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.trim().isEmpty())
				{
					continue;
				}
				JSONArray request = new JSONArray(line);
				_received.add(request);
				int id = request.getInt(0);
				write(out, String.valueOf(id));
				if (id == _loginRequestId)
				{
					write(out, "login");
				}
				out.flush();
			}
		}
		catch (Exception e)
		{
			// the client went away
		}
	}

	private void write(Writer out, String key) throws Exception
	{
		JSONArray lines = _script.optJSONArray(key);
		for (int i = 0; lines != null && i < lines.length(); i++)
		{
			out.write(lines.getJSONArray(i).toString() + "\n");
		}
	}

	@Override
	public void close() throws IOException
	{
		_server.close();
		for (Socket c : _clients)
		{
			c.close();
		}
	}
}
